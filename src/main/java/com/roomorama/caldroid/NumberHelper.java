package com.roomorama.caldroid;

import java.text.DecimalFormat;

public class NumberHelper {
	/**
	 * 给数字补0
	 * 
	 * @param num 想补成两位数的数值
	 * @return 补好的字符串
	 */
	public static String LeftPad_Tow_Zero(int num){
		// Pads to at least two digits: 5 gives "05", while 12 and 123 stay unchanged.
		DecimalFormat df=new DecimalFormat("00");
      return df.format(num);
	}
}
