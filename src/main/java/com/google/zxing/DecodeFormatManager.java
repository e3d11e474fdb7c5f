/*
 * Groups barcode formats into fixed EnumSets by category: one-dimensional product and industrial
 * codes, QR code, and Data Matrix. The private constructor keeps the class from being
 * instantiated.
 */
package com.google.zxing;

import java.util.EnumSet;
import java.util.Set;

/**
 * 按类别分组的条码格式, 供解码时按设置选择
 */
final class DecodeFormatManager {

	static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
			BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
			BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
			BarcodeFormat.CODABAR);
	static final Set<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
	static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

	private DecodeFormatManager() {
	}
}
