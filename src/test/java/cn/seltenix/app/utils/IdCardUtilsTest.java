/*
 * Checks ID number validation against check character, calendar date and the 15- or 18-digit
 * lengths, the birthday and sex read from a valid number, and the rule that other document numbers
 * made of repeats or runs are refused.
 */
package cn.seltenix.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ID numbers typed at registration and in the student form. */
public class IdCardUtilsTest {

    @Test
    public void checksumDateAndLength() {
        assertTrue(IdCardUtils.isValid("440301199001010039"));
        // The check character may be a lowercase x here, and getSex below accepts an uppercase X.
        assertTrue(IdCardUtils.isValid("11010519491231002x"));
        assertFalse(IdCardUtils.isValid("440301199001010038"));   // wrong check digit
        assertFalse(IdCardUtils.isValid("440301199002300039"));   // 30 February
        assertTrue(IdCardUtils.isValid("440301900101003"));       // 15-digit number
        // Sixteen digits matches neither accepted length.
        assertFalse(IdCardUtils.isValid("4403011990010100"));
        assertFalse(IdCardUtils.isValid(null));
    }

    @Test
    public void birthdayAndSexFromNumber() {
        assertEquals("1990-01-01", IdCardUtils.getBirthday("440301199001010039"));
        assertEquals("男", IdCardUtils.getSex("440301199001010039"));
        assertEquals("女", IdCardUtils.getSex("11010519491231002X"));
        assertEquals("1990-01-01", IdCardUtils.getBirthday("440301900101003"));
        // A number that fails its check character gives null for sex.
        assertNull(IdCardUtils.getSex("440301199001010038"));
    }

    @Test
    public void otherDocumentNumbersRejectRepeatsAndRuns() {
        // Repeated digits and runs going up or down by one are invalid, while a letter prefix or a
        // step of two is not.
        assertTrue(IdCodeChecker.isInvalid("88888"));
        assertTrue(IdCodeChecker.isInvalid("123456"));
        assertTrue(IdCodeChecker.isInvalid("98765"));
        assertFalse(IdCodeChecker.isInvalid("E1234567"));
        assertFalse(IdCodeChecker.isInvalid("13579"));
    }
}
