package com.solrinix.ec.bean.main;

import com.google.gson.annotations.Expose;
import com.solrinix.ec.bean.BaseRsp;

public class MainRspEntity extends BaseRsp {
	/*
	 * <ul> <li>*.Total 周期内总客流量</li>
	 * <li>*.Level 系统就客流量等级</li>
	 * <li>*.Tip 闪念提醒</li>
	 * <li>*.Days 日周期统计数据</li>
	 * <li>*.Weeks 周周期统计数据</li>
	 * <li>*.Months 月周期统计数据</li>
	 * <li>*.Hours 时间段统计数据</li>
	 * <li>*.Current 当前周期统计数据</li>
	 * <li>*.Last 上周期统计数据</li></ul>
	 */

	@Expose
	private String Total;
	/**
	 * Inside this class the field Level hides the class Level, so the static helpers need the full
	 * package name.
	 */
	@Expose
	private String Level;
	@Expose
	private TipEntity Tip;
	@Expose
	private DaysEntity Days;
	@Expose
	private HoursEntity Hours;
	@Expose
	private MonthsEntity Months;
	@Expose
	private WeeksEntity Weeks;

	/**
	 * @return the total
	 */
	public String getTotal() {
		return Total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(String total) {
		Total = total;
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return Level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(String level) {
		Level = level;
	}

	/**
	 * @return the tip
	 */
	public TipEntity getTip() {
		return Tip;
	}

	/**
	 * @param tip the tip to set
	 */
	public void setTip(TipEntity tip) {
		Tip = tip;
	}

	/**
	 * @return the days
	 */
	public DaysEntity getDays() {
		return Days;
	}

	/**
	 * @param days the days to set
	 */
	public void setDays(DaysEntity days) {
		Days = days;
	}

	/**
	 * @return the hours
	 */
	public HoursEntity getHours() {
		return Hours;
	}

	/**
	 * @param hours the hours to set
	 */
	public void setHours(HoursEntity hours) {
		Hours = hours;
	}

	/**
	 * @return the months
	 */
	public MonthsEntity getMonths() {
		return Months;
	}

	/**
	 * @param months the months to set
	 */
	public void setMonths(MonthsEntity months) {
		Months = months;
	}

	/**
	 * @return the weeks
	 */
	public WeeksEntity getWeeks() {
		return Weeks;
	}

	/**
	 * @param weeks the weeks to set
	 */
	public void setWeeks(WeeksEntity weeks) {
		Weeks = weeks;
	}

}
