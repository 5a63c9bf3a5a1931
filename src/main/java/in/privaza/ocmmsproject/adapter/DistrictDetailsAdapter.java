/*
 * Shows a list of district name and value pairs, one row per DistrictDummy entry with two text
 * views. The adapter sets no click handling and only reads the list it is given.
 */
package in.privaza.ocmmsproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.model.DistrictDummy;

import java.util.List;

public class DistrictDetailsAdapter extends RecyclerView.Adapter<DistrictDetailsAdapter.ViewHolder> {

    private List<DistrictDummy> detailsList;
    Context context;

    /**
     * The list is kept by reference, so changes made to it elsewhere show only after the
     * RecyclerView is notified.
     */
    public DistrictDetailsAdapter(Context context, List<DistrictDummy> detailsList) {
        this.context = context;
        this.detailsList = detailsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.district_details_item, viewGroup, false);
        DistrictDetailsAdapter.ViewHolder viewHolder = new DistrictDetailsAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final DistrictDummy details = detailsList.get(i);
        // A null or blank name or value shows no text.
        if (details.getDistrictName() != null && details.getDistrictName().trim().length() > 0){
            viewHolder.districtNameTxt.setText(details.getDistrictName());
        }else{
            // Clearing rather than skipping matters because holders are recycled and would
            // otherwise keep a previous district's text.
            viewHolder.districtNameTxt.setText("");
        }
        if (details.getValue() != null && details.getValue().trim().length() > 0){
            viewHolder.valueTxt.setText(details.getValue());
        }else{
            viewHolder.valueTxt.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return detailsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder  {
        private TextView  districtNameTxt, valueTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            districtNameTxt = itemView.findViewById(R.id.district_name_txt);
            valueTxt = itemView.findViewById(R.id.district_value_txt);
        }
    }
}
