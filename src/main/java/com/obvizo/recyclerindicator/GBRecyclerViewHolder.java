/*
 * A holder for an indicator's cell view that adds nothing to RecyclerView's own holder.
 */
package com.obvizo.recyclerindicator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GBRecyclerViewHolder extends RecyclerView.ViewHolder {

	public GBRecyclerViewHolder(View itemView) {
		super(itemView);
	}
}
