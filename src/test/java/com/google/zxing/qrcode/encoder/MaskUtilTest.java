/*
 * Checks the four mask-penalty scores on tiny hand-built matrices, so each expected number can be
 * traced by hand. Every grid is written as strings of 0 and 1 and turned into a ByteMatrix by
 * matrix(), and repeat() builds the long 100-cell row that rule 4 needs. Each test calls one
 * static MaskUtil rule on such a grid and compares the returned score.
 */
package com.google.zxing.qrcode.encoder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** MaskUtil's mask-penalty rules over zxing's ByteMatrix, each scored as its code says. */
public class MaskUtilTest {

    /** One row per string, one cell per digit. */
    private static ByteMatrix matrix(String... rows) {
        // Width comes from the first string and height from the count of strings, so every string
        // must have the same length or set runs past the matrix or leaves cells unset.
        ByteMatrix m = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                // Subtracting '0' maps the digit characters to 0 and 1, the only values these
                // grids use.
                m.set(x, y, rows[y].charAt(x) - '0');
            }
        }
        return m;
    }

    @Test
    public void rule1RunsOfFiveOrMore() {
        // A run of four dark cells is one short of a penalty, and the runs of two and one after it
        // add nothing.
        assertEquals(0, MaskUtil.applyMaskPenaltyRule1(matrix("1111001")));
        // a run of 5 closed by another colour adds 3, one reaching the line's end too
        assertEquals(3, MaskUtil.applyMaskPenaltyRule1(matrix("0111110")));
        // Five dark cells give 3, then six light cells running to the end give 3 + 1 = 4, for 7 in
        // all.
        assertEquals(3 + 4, MaskUtil.applyMaskPenaltyRule1(matrix("011111000000")));
        // each further cell adds 1; columns count like rows
        assertEquals(5, MaskUtil.applyMaskPenaltyRule1(matrix("0000000")));
        // Each of the two columns is a run of five, 3 apiece, while the rows are only two cells
        // long and add nothing.
        assertEquals(3 + 3, MaskUtil.applyMaskPenaltyRule1(matrix("01", "01", "01", "01", "01")));
    }

    @Test
    public void rule2EachTwoByTwoBlockOfOneColour() {
        // In a checkerboard no 2x2 block is a single colour.
        assertEquals(0, MaskUtil.applyMaskPenaltyRule2(matrix("010", "101", "010")));
        // A 3x3 grid holds four overlapping 2x2 blocks, each worth 3, so 12.
        assertEquals(12, MaskUtil.applyMaskPenaltyRule2(matrix("111", "111", "111")));
        // Of the three blocks across this 2x4 grid, the one at x=1 mixes colours and the other two
        // score 3 each, so 6.
        assertEquals(6, MaskUtil.applyMaskPenaltyRule2(matrix("0011", "0011")));
    }

    @Test
    public void rule3FinderLikePatternWithFourLightCellsOnOneSide() {
        // The pattern 1011101 with four light cells before it scores 40; the next line checks four
        // light cells after it.
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(matrix("00001011101")));
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(matrix("10111010000")));
        // one light side is enough
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(matrix("000010111011")));
        // dark cells within four on both sides: no penalty
        assertEquals(0, MaskUtil.applyMaskPenaltyRule3(matrix("10001011101001")));
        // the same in a column, and a row and a column at once
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(matrix("0", "0", "0", "0", "1", "0", "1", "1", "1", "0", "1")));
        // Row 0 scores 40 through its four light cells after the pattern. Column 0 reads 1011101
        // across all seven rows and has no cells on either side, so the side past the edge counts
        // as light and it adds the other 40.
        assertEquals(80, MaskUtil.applyMaskPenaltyRule3(matrix(
                "10111010000",
                "00000000000",
                "10000000000",
                "10000000000",
                "10000000000",
                "00000000000",
                "10000000000")));
    }

    @Test
    public void rule4TenPerFullFivePercentAwayFromHalfDark() {
        // Exactly half dark (4 of 8) is no step away from 50%, so no penalty.
        assertEquals(0, MaskUtil.applyMaskPenaltyRule4(matrix("0101", "1010")));
        // 3 dark of 4 is 75%, 25 points from half, which is five full 5% steps at 10 each, so 50.
        assertEquals(50, MaskUtil.applyMaskPenaltyRule4(matrix("11", "10")));
        // All dark is 50 points away, ten full steps, so 100.
        assertEquals(100, MaskUtil.applyMaskPenaltyRule4(matrix("11", "11")));
        // 49 dark of 100: under 5% away
        assertEquals(0, MaskUtil.applyMaskPenaltyRule4(matrix(repeat("1", 49) + repeat("0", 51))));
        // 55% is 5 points away, exactly one full step, so 10.
        assertEquals(10, MaskUtil.applyMaskPenaltyRule4(matrix(repeat("1", 55) + repeat("0", 45))));
    }

    /**
     * Builds the 100-digit row for rule 4; rule 4 counts cells rather than their layout, so one
     * long row serves as well as a square.
     */
    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }
}
