package com.solrinix.ec.ui.view.treeview;

/**
 * Item按钮的点击事件监听器
 *
 */
public interface ItemButtonClickListener {
    /**
     * 当按钮点击的时候执行该方法
     * @param position 节点的位置
     * @param element 节点
     * @param isChecked ture :按钮被选中, false:按钮被取消选中
     */
    public void itemButtonClick(int position, Element element, boolean isChecked);
    /**
     * A separate callback for check changes, taking the same arguments as itemButtonClick.
     */
    public void itemChecked(int position,Element element,boolean isChecked);
}
