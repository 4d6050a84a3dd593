// Stand-in for LRecyclerView (com.github.jdsjlzx): row long click, with the position in the wrapped adapter's data.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
