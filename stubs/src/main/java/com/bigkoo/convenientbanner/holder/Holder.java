/* Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry serves:
 * the holder that builds and fills one banner page. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /** Builds the page view; called once per page. */
    View createView(Context context);

    /** Shows the data item at the given position on the view made by createView. */
    void UpdateUI(Context context, int position, T data);
}
