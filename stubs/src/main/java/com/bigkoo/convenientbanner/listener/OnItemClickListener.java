/* Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry serves:
 * the callback for a tap on a banner page. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index of the page's item in the list given to setPages. */
    void onItemClick(int position);
}
