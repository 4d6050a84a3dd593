// Stand-in for LRecyclerView (com.github.jdsjlzx): row click, with the position in the wrapped adapter's data.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
