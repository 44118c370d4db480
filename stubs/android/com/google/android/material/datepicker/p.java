// Stand-in for Material's date picker month value (no served package holds it): only the members this app calls.
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class p {
    public final Calendar p;
    public final int q;

    public p(Calendar firstOfMonth) {
        this.p = firstOfMonth;
        this.q = firstOfMonth.get(Calendar.MONTH);
    }

    public static p b(int year, int month) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, 1);
        return new p(calendar);
    }
}
