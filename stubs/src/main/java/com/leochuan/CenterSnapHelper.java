/* Stand-in for the leochuan ViewPagerLayoutManager library (com.leochuan), which no registry serves:
 * snaps a flung or dragged list so the item nearest the middle comes to rest centred. The support
 * library's LinearSnapHelper already aims at the centre of the list, which is all the callers need. */
package com.leochuan;

import android.support.v7.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
