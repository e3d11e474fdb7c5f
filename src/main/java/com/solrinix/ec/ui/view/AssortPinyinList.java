/*
 * Buckets NewShopListNode items in a HashList under a one-letter key from the first character of
 * the shop name. A Chinese character takes the capital of its first Pinyin reading, an ASCII
 * letter is upper-cased, and digits, punctuation and other scripts fall under "#".
 */
package com.solrinix.ec.ui.view;

import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.utils.HashList;
import com.solrinix.ec.utils.KeySort;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AssortPinyinList
{
    private HashList<String, NewShopListNode> hashList = new HashList<String, NewShopListNode>(
            new KeySort<String, NewShopListNode>()
            {
                
                public String getKey(NewShopListNode v)
                {                  
                    return getFirstChar(v.getShopname());
                }
                
            });
    
    public AssortPinyinList()
    {
        super();
    }
    
    public String getFirstChar(String str)
    {
        String result = "";
        // Only the first character counts, and an empty or null name throws here.
        char c = str.charAt(0);
         String[] arr = PinyinHelper.toHanyuPinyinStringArray(c);
         if(arr == null){  
             // 97–122 is 'a'–'z'; subtracting 32 gives 'A'–'Z', which the next check accepts.
             if(c >= 97  &&  c <= 122 )
                 c -= 32;
             if (c >= 65 && c <= 90)  
                 result = String.valueOf(c);
             else
                 result = "#";  
         }else {
             // The first reading's first letter is lower-case, so minus 32 gives the capital used
             // as the section key.
             result = String.valueOf((char)(arr[0].charAt(0) - 32));  
         }
        if (result == null)
        {
        	result = "#";
        }
        return result;
    }
    
    public HashList<String, NewShopListNode> getHashList()
    {
        return hashList;
    }
    
}
