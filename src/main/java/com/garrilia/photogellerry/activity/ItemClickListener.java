/*
 * Callback through which a list adapter reports the position of a tapped row.
 */
package com.garrilia.photogellerry.activity;

public interface ItemClickListener {
    void itemClicked(int pos);
}
