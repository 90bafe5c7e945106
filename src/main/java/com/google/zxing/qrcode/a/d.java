package com.google.zxing.qrcode.a;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class d
{
	/**
	 * Total run penalty: the sum of the row pass and the column pass.
	 */
	static int a(final ByteMatrix byteMatrix){
		return a(byteMatrix, true) + a(byteMatrix, false);
	}

	/**
	 * Scores runs of five or more equal cells along one direction. A run of 5 adds 3 and each
	 * further cell adds 1, so a run of 7 adds 5.
	 */
	private static int a(final ByteMatrix byteMatrix, final boolean horizontal){
		final int outerLimit = horizontal ? byteMatrix.getHeight() : byteMatrix.getWidth();
		final int innerLimit = horizontal ? byteMatrix.getWidth() : byteMatrix.getHeight();
		final byte[][] array = byteMatrix.getArray();
		int result = 0;
		for(int i = 0; i < outerLimit; ++i) {
			// -1 never equals a cell value, so the first cell of every line starts a new run.
			byte b = -1;
			int n = 0;
			for(int j = 0; j < innerLimit; ++j) {
				final byte b2 = horizontal ? array[i][j] : array[j][i];
				if(b2 == b) {
					++n;
				}
				else {
					if(n >= 5) {
						result += 3 + (n - 5);
					}
					n = 1;
					b = b2;
				}
			}
			// Scores the run that reaches the end of the line, which the loop above never closes.
			if(n >= 5) {
				result += 3 + (n - 5);
			}
		}
		return result;
	}

	/**
	 * True where mask pattern n (0 to 7) applies at coordinates n2, n3. Any other n throws.
	 */
	static boolean a(final int n, final int n2, final int n3){
		int temp2;
		int n4;
		switch(n) {
			case 0:
				n4 = (n3 + n2) & 0x1;
				break;
			case 1:
				n4 = n3 & 0x1;
				break;
			case 2:
				n4 = n2 % 3;
				break;
			case 3:
				n4 = (n3 + n2) % 3;
				break;
			case 4:
				n4 = (n3 / 2 + n2 / 3) & 0x1;
				break;
			case 5:
				temp2 = n3 * n2;
				// Not reduced with & 1: the sum is 0 only when the product is even and divisible
				// by 3, for example 2*3=6.
				n4 = (temp2 & 0x1) + temp2 % 3;
				break;
			case 6:
				temp2 = n3 * n2;
				n4 = ((temp2 & 0x1) + temp2 % 3) & 0x1;
				break;
			case 7:
				n4 = (n3 * n2 % 3 + ((n3 + n2) & 0x1)) & 0x1;
				break;
			default:
				throw new IllegalArgumentException("Invalid mask pattern: " + n);
		}
		return n4 == 0;
	}

	/**
	 * True when no cell from max up to min (exclusive) is 1. The range is clamped to the array, so
	 * cells past either edge count as not 1, and an empty range is true.
	 */
	private static boolean a(final byte[] array, int max, int min){
		max = Math.max(max, 0);
		min = Math.min(min, array.length);
		while(max < min) {
			if(array[max] == 1) {
				return false;
			}
			++max;
		}
		return true;
	}

	/**
	 * Same check as above, down column n.
	 */
	private static boolean a(final byte[][] array, final int n, int max, int min){
		max = Math.max(max, 0);
		min = Math.min(min, array.length);
		while(max < min) {
			if(array[max][n] == 1) {
				return false;
			}
			++max;
		}
		return true;
	}

	/**
	 * Every 2x2 block of equal cells adds 3. Overlapping blocks each count, so a uniform 3x3 area
	 * gives 4 blocks and 12.
	 */
	static int b(final ByteMatrix byteMatrix){
		final byte[][] array = byteMatrix.getArray();
		final int n = byteMatrix.getWidth();
		final int n2 = byteMatrix.getHeight();
		int n3 = 0;
		for(int i = 0; i < n2 - 1; ++i) {
			final byte[] array2 = array[i];
			for(int j = 0; j < n - 1; ++j) {
				final byte b = array2[j];
				if(b == array2[j + 1] && b == array[i + 1][j] && b == array[i + 1][j + 1]) {
					++n3;
				}
			}
		}
		return 3 * n3;
	}

	/**
	 * Each 1,0,1,1,1,0,1 sequence in a row or a column with four non-1 cells on either side adds
	 * 40.
	 */
	static int c(final ByteMatrix byteMatrix){
		final byte[][] array = byteMatrix.getArray();
		final int n = byteMatrix.getWidth();
		final int n2 = byteMatrix.getHeight();
		int n3 = 0;
		for(int i = 0; i < n2; ++i) {
			for(int j = 0; j < n; ++j) {
				final byte[] array2 = array[i];
				// The j + 6 bound is tested first so the && chain never indexes past the row.
				if(j + 6 < n && array2[j] == 1 && array2[j + 1] == 0 && array2[j + 2] == 1 && array2[j + 3] == 1 && array2[j + 4] == 1 && array2[j + 5] == 0 && array2[j + 6] == 1 && (a(array2, j - 4, j) || a(array2, j + 7, j + 11))) {
					++n3;
				}
				if(i + 6 < n2 && array[i][j] == 1 && array[i + 1][j] == 0 && array[i + 2][j] == 1 && array[i + 3][j] == 1 && array[i + 4][j] == 1 && array[i + 5][j] == 0 && array[i + 6][j] == 1 && (a(array, j, i - 4, i) || a(array, j, i + 7, i + 11))) {
					++n3;
				}
			}
		}
		return n3 * 40;
	}

	static int d(final ByteMatrix byteMatrix){
		final byte[][] array = byteMatrix.getArray();
		final int n = byteMatrix.getWidth();
		final int n2 = byteMatrix.getHeight();
		int n3 = 0;
		for(int i = 0; i < n2; ++i) {
			final byte[] array2 = array[i];
			for(int j = 0; j < n; ++j) {
				if(array2[j] == 1) {
					++n3;
				}
			}
		}
		final int n4 = byteMatrix.getHeight() * byteMatrix.getWidth();
		// Each full 5% that the share of 1s lies away from half adds 10. For 441 cells with 260
		// ones: |520-441|*10/441 = 1, giving 10.
		return (Math.abs((n3 << 1) - n4) * 10 / n4) * 10;
	}
}
