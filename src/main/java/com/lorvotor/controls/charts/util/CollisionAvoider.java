package com.lorvotor.controls.charts.util;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Accepted rects are kept sorted by ascending right edge. tryAdd relies on that order to end its
 * backward scan early.
 */
public class CollisionAvoider implements IDetectsCollisions
{
    private List__1<Rect> rects;

    public CollisionAvoider()
    {
        rects = new List__1<Rect>(new TypeInfo(Rect.class));
    }

    /// <summary>
    /// Inserts the specified Rect in the set if it doesn't collide with any Rect stored.
    /// </summary>
    /// <returns> True if the Rect was successfully added; otherwise, false.</returns>
    /// <remarks>Rect's are successfully added if they do not collide with any Rect's already added.</remarks>
    @Override
    public boolean tryAdd(Rect rc)
    {
        // The scan stops at the first stored rect whose right edge lies left of the candidate.
        // Every earlier rect ends even further left, so none of them can overlap.
        // walk the rects array from the end to the beginning.  Since the array is in order, the first item we encounter where
        // the candidate's Left exceeds the existing item's Right, the neighborhood has been sampled.
        for (int i = rects.getCount() - 1; i >= 0 && !(rc._left > rects.inner[i]._right); i--)
        {
            if (rects.inner[i].intersectsWith(rc))
            {
                return false;
            }
        }

        // if the rects list is empty, or the last item in the list is to the left of the candidate rect,
        // add it to the end of the array.
        if (rects.getCount() == 0 || rc._right >= rects.inner[rects.getCount() - 1]._right)
        {
            rects.add(rc);
        }
        else
        {
            // we need to maintain order, so we insert the candidate at the end and sort the array.

            rects.add(rc);
            rects.sort(new Func__3<Rect, Rect, Integer>() {
                @Override
                public Integer invoke(Rect a, Rect b) {
                    // signum keeps fractional gaps: a difference of 0.4 gives 1, where a plain int
                    // cast would give 0.
                    return (int)Math.signum(a._right - b._right);
                }
            });
        }

        return true;
    }

    @Override
    public void clear()
    {
        rects.clear();
    }
}
