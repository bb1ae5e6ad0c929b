/*
 * Caches one seal row's name, type and image views so a recycled row is refilled without lookups.
 */
package org.melrodex.user.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class SealViewHolder {
    final SealListAdapter owner;

    public TextView nameView;

    public TextView typeView;

    public ImageView imageView;

    SealViewHolder(SealListAdapter owner) {
        this.owner = owner;
    }
}
