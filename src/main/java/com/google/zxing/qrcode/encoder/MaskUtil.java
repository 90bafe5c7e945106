/*
 * Scores a candidate QR symbol held in a ByteMatrix with four separate penalties, and tells for
 * each of eight mask patterns whether a given cell is masked. The penalty methods only read
 * byteMatrix.getArray(), indexed as array[row][column], and never write to it. So they can run in
 * any order, and their totals simply add. Rules 1 and 2 only compare cells with each other, while
 * rules 3 and 4 look for the values 1 and 0 themselves.
 */
package com.google.zxing.qrcode.encoder;

final class MaskUtil
{
	/**
	 * Total run penalty: the sum of the row pass and the column pass.
	 */
	static int applyMaskPenaltyRule1(final ByteMatrix byteMatrix){
		return applyMaskPenaltyRule1Internal(byteMatrix, true) + applyMaskPenaltyRule1Internal(byteMatrix, false);
	}

	/**
	 * Scores runs of five or more equal cells along one direction. A run of 5 adds 3 and each
	 * further cell adds 1, so a run of 7 adds 5.
	 */
	private static int applyMaskPenaltyRule1Internal(final ByteMatrix byteMatrix, final boolean horizontal){
		// Lines are rows when horizontal and columns otherwise, and the inner limit is the length
		// of each line.
		final int outerLimit = horizontal ? byteMatrix.getHeight() : byteMatrix.getWidth();
		final int innerLimit = horizontal ? byteMatrix.getWidth() : byteMatrix.getHeight();
		final byte[][] array = byteMatrix.getArray();
		int result = 0;
		for(int i = 0; i < outerLimit; ++i) {
			// -1 never equals a cell value, so the first cell of every line starts a new run.
			byte prevBit = -1;
			int numSameBitCells = 0;
			for(int j = 0; j < innerLimit; ++j) {
				// Swapping the indices turns the row scan into a column scan over the same array.
				final byte bit = horizontal ? array[i][j] : array[j][i];
				if(bit == prevBit) {
					++numSameBitCells;
				}
				else {
					if(numSameBitCells >= 5) {
						result += 3 + (numSameBitCells - 5);
					}
					// The cell that broke the run starts the next one, so the count restarts at 1,
					// not 0.
					numSameBitCells = 1;
					prevBit = bit;
				}
			}
			// Scores the run that reaches the end of the line, which the loop above never closes.
			if(numSameBitCells >= 5) {
				result += 3 + (numSameBitCells - 5);
			}
		}
		return result;
	}

	/**
	 * True where mask pattern maskPattern (0 to 7) applies at coordinates x, y. Any other pattern throws.
	 */
	static boolean getDataMaskBit(final int maskPattern, final int x, final int y){
		int temp;
		int intermediate;
		switch(maskPattern) {
			case 0:
				// x=1, y=1 gives 2 & 1 = 0, so that cell is masked; x=1, y=0 is not.
				intermediate = (y + x) & 0x1;
				break;
			case 1:
				intermediate = y & 0x1;
				break;
			case 2:
				intermediate = x % 3;
				break;
			case 3:
				intermediate = (y + x) % 3;
				break;
			case 4:
				// Integer division groups cells into blocks two y-steps by three x-steps; y=2, x=3
				// gives (1 + 1) & 1 = 0, so that cell is masked.
				intermediate = (y / 2 + x / 3) & 0x1;
				break;
			case 5:
				temp = y * x;
				// Not reduced with & 1: the sum is 0 only when the product is even and divisible
				// by 3, for example 2*3=6.
				intermediate = (temp & 0x1) + temp % 3;
				break;
			case 6:
				temp = y * x;
				// Here the sum is reduced to its parity: y=3, x=1 gives temp 3 and (1 + 0) & 1 =
				// 1, so that cell is not masked.
				intermediate = ((temp & 0x1) + temp % 3) & 0x1;
				break;
			case 7:
				// y=3, x=1 gives (0 + 0) & 1 = 0, so that cell is masked; y=1, x=1 gives 1, so it
				// is not.
				intermediate = (y * x % 3 + ((y + x) & 0x1)) & 0x1;
				break;
			default:
				// Only 0 to 7 are accepted; any other value, negative ones included, throws
				// instead of returning.
				throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
		}
		return intermediate == 0;
	}

	/**
	 * True when no cell from `from` up to `to` (exclusive) is 1. The range is clamped to the array, so
	 * cells past either edge count as not 1, and an empty range is true.
	 */
	private static boolean isWhiteHorizontal(final byte[] rowArray, int from, int to){
		from = Math.max(from, 0);
		to = Math.min(to, rowArray.length);
		while(from < to) {
			if(rowArray[from] == 1) {
				return false;
			}
			++from;
		}
		return true;
	}

	/**
	 * Same check as above, down column col.
	 */
	private static boolean isWhiteVertical(final byte[][] array, final int col, int from, int to){
		from = Math.max(from, 0);
		to = Math.min(to, array.length);
		while(from < to) {
			if(array[from][col] == 1) {
				return false;
			}
			++from;
		}
		return true;
	}

	/**
	 * Every 2x2 block of equal cells adds 3. Overlapping blocks each count, so a uniform 3x3 area
	 * gives 4 blocks and 12.
	 */
	static int applyMaskPenaltyRule2(final ByteMatrix byteMatrix){
		final byte[][] array = byteMatrix.getArray();
		final int width = byteMatrix.getWidth();
		final int height = byteMatrix.getHeight();
		int penalty = 0;
		for(int i = 0; i < height - 1; ++i) {
			final byte[] arrayY = array[i];
			// Both loops stop one short of the edge because each cell is compared with its right,
			// lower and lower-right neighbours, so a matrix one cell high or wide scores 0.
			for(int j = 0; j < width - 1; ++j) {
				final byte b = arrayY[j];
				if(b == arrayY[j + 1] && b == array[i + 1][j] && b == array[i + 1][j + 1]) {
					++penalty;
				}
			}
		}
		return 3 * penalty;
	}

	/**
	 * Each 1,0,1,1,1,0,1 sequence in a row or a column with four non-1 cells on either side adds
	 * 40.
	 */
	static int applyMaskPenaltyRule3(final ByteMatrix byteMatrix){
		final byte[][] array = byteMatrix.getArray();
		final int width = byteMatrix.getWidth();
		final int height = byteMatrix.getHeight();
		int numPenalties = 0;
		for(int i = 0; i < height; ++i) {
			// Each start position is tested once across and once down, so a single cell can add up
			// to 80.
			for(int j = 0; j < width; ++j) {
				final byte[] arrayY = array[i];
				// The j + 6 bound is tested first so the && chain never indexes past the row.
				if(j + 6 < width && arrayY[j] == 1 && arrayY[j + 1] == 0 && arrayY[j + 2] == 1 && arrayY[j + 3] == 1 && arrayY[j + 4] == 1 && arrayY[j + 5] == 0 && arrayY[j + 6] == 1 && (isWhiteHorizontal(arrayY, j - 4, j) || isWhiteHorizontal(arrayY, j + 7, j + 11))) {
					++numPenalties;
				}
				// The side ranges are half-open and clamped, so at i = 0 the range above is empty
				// and counts as clear, and a matching sequence starting at the top edge is always
				// penalized.
				if(i + 6 < height && array[i][j] == 1 && array[i + 1][j] == 0 && array[i + 2][j] == 1 && array[i + 3][j] == 1 && array[i + 4][j] == 1 && array[i + 5][j] == 0 && array[i + 6][j] == 1 && (isWhiteVertical(array, j, i - 4, i) || isWhiteVertical(array, j, i + 7, i + 11))) {
					++numPenalties;
				}
			}
		}
		return numPenalties * 40;
	}

	/**
	 * Penalizes how far the share of cells holding 1 lies from half; a matrix with no cells
	 * divides by zero and throws ArithmeticException.
	 */
	static int applyMaskPenaltyRule4(final ByteMatrix byteMatrix){
		final byte[][] array = byteMatrix.getArray();
		final int width = byteMatrix.getWidth();
		final int height = byteMatrix.getHeight();
		int numDarkCells = 0;
		for(int i = 0; i < height; ++i) {
			final byte[] arrayY = array[i];
			for(int j = 0; j < width; ++j) {
				if(arrayY[j] == 1) {
					++numDarkCells;
				}
			}
		}
		final int numTotalCells = byteMatrix.getHeight() * byteMatrix.getWidth();
		// Each full 5% that the share of 1s lies away from half adds 10. For 441 cells with 260
		// ones: |520-441|*10/441 = 1, giving 10.
		return (Math.abs((numDarkCells << 1) - numTotalCells) * 10 / numTotalCells) * 10;
	}
}
