package org.zkoss.zkmax.au.out;

import org.zkoss.zk.au.AuResponse;

/**
 * The AU response to display a loadingbar.
 */
public class AuLoadingbar extends AuResponse {
    /**
     *
     * @param loadingbarId loadingbar ID
     * @param percent show percent of progress
     * @param position display position
     * @param indeterminate the flag to indicate loadingbar's animation is indeterminate
     * @param animationSpeed animation speed for determinate progress transition
     */
    public AuLoadingbar(String loadingbarId, Integer percent, String position, Boolean indeterminate, Integer animationSpeed) {
        // The values are sent in this fixed order. Any of them may be null because every parameter
        // is a boxed type.
        super("loadingbarControl", new Object[] { loadingbarId, percent, position, indeterminate, animationSpeed });
    }
}
