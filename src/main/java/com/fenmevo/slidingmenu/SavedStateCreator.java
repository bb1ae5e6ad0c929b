/*
 * Parcelable creator that rebuilds SlidingMenu.SavedState from a Parcel and allocates typed
 * SavedState arrays for unparceling.
 */
package com.fenmevo.slidingmenu;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
    implements Parcelable.Creator
{

    SavedStateCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SlidingMenu.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SlidingMenu.SavedState[i];
    }
}
