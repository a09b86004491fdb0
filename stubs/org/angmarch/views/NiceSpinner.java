// Stand-in for NiceSpinner (org.angmarch.views.NiceSpinner): a plain android Spinner over the attached list; the chosen item reaches the OnItemSelectedListener.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

public class NiceSpinner extends Spinner {

    public NiceSpinner(Context context) {
        super(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the items (their toString()) as the choices. */
    public <T> void attachDataSource(List<T> list) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
