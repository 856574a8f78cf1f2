package com.pelravan.user.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Amount input: accepts digits with at most a given number of decimal places and, when asked,
 * no amount above a maximum (for example the balance that can be withdrawn). An edit that would
 * break a rule is refused, so the text keeps its last valid value.
 */
public class XEditText extends EditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Limits the input to an amount with at most {@code digits} decimal places, e.g. 2 allows
     * "12.34" but not "12.345".
     */
    public void setDecimalFilter(int digits) {
        applyFilter(new AmountFilter(digits, null));
    }

    /**
     * Limits the input to an amount of at most {@code digits} decimal places that is not above
     * {@code max}.
     */
    public void setMaximumFilter(double max, int digits) {
        applyFilter(new AmountFilter(digits, BigDecimal.valueOf(max)));
    }

    private void applyFilter(AmountFilter filter) {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{filter});
    }

    /**
     * Checks the text as it would be after the edit and refuses the edit when that text is not an
     * amount within the limits.
     */
    private static class AmountFilter implements InputFilter {
        private final int digits;
        private final BigDecimal max;

        AmountFilter(int digits, BigDecimal max) {
            this.digits = digits;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = new StringBuilder()
                    .append(dest, 0, dstart)
                    .append(source, start, end)
                    .append(dest, dend, dest.length())
                    .toString();
            if (isAllowed(result)) {
                return null;
            }
            // Refusing an insertion drops it; refusing a deletion keeps the deleted text.
            return dest.subSequence(dstart, dend);
        }

        private boolean isAllowed(String text) {
            if (text.isEmpty()) {
                return true;
            }
            int dot = text.indexOf('.');
            String whole = dot < 0 ? text : text.substring(0, dot);
            String fraction = dot < 0 ? "" : text.substring(dot + 1);
            // At least one digit before the point ("0.5", not ".5"), and no point when no decimals
            // are allowed.
            if (whole.isEmpty() || !isDigits(whole) || !isDigits(fraction)) {
                return false;
            }
            if (dot >= 0 && digits <= 0) {
                return false;
            }
            if (fraction.length() > digits) {
                return false;
            }
            if (max != null) {
                BigDecimal value = new BigDecimal(fraction.isEmpty() ? whole : whole + "." + fraction);
                return value.compareTo(max) <= 0;
            }
            return true;
        }

        private static boolean isDigits(String s) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c < '0' || c > '9') {
                    return false;
                }
            }
            return true;
        }
    }
}
