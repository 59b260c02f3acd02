/* Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry serves:
 * the factory the banner asks for a new Holder for every page it builds. */
package com.bigkoo.convenientbanner.holder;

/** H is the holder type; the object returned must implement {@link Holder}. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
