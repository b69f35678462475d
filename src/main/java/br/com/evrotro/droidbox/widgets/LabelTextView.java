/*
 * Bold 13sp caption spanning the parent's width, with a 10-pixel top margin and the given text.
 */
package br.com.evrotro.droidbox.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LabelTextView extends TextView {

    public LabelTextView(Context context,String texto) {
        super(context);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.LEFT;
        p.setMargins(0,10,0,0);
        setLayoutParams(p);
        // Only above GINGERBREAD_MR1, that is API level 11 and later, does the text get dark gray;
        // older releases get black.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            setTextColor(Color.DKGRAY);
        }
        else
            setTextColor(Color.BLACK);
        // A null typeface with BOLD gives the default family in bold.
        setTypeface(null, Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        setText(texto);

    }
}
