/*
 * Lists industries as cards that show only a name and an address. Tapping a card checks
 * connectivity through a ConnectionDetector created once in the constructor. When a connection is
 * available, the tap starts GetInfoAsyncTask to request that industry by its ID and opens the
 * Information activity. Otherwise it shows a connection-error dialog.
 */
package in.privaza.ocmmsproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.Information;
import in.privaza.ocmmsproject.async.GetInfoAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.model.IndustryDetails;
import in.privaza.ocmmsproject.utility.CustomAlertDialog;

import java.util.List;

public class IndustryDetailsByDistrictAdapter extends RecyclerView.Adapter<IndustryDetailsByDistrictAdapter.ViewHolder>{

    /**
     * Serves resource lookups, the async task, the activity launch and the dialog.
     */
    Context context;
    private List<IndustryDetails> detailsList;
    ConnectionDetector detector;

    public IndustryDetailsByDistrictAdapter(Context context, List<IndustryDetails> detailsList){
        this.context = context;
        this.detailsList = detailsList;
        detector = new ConnectionDetector(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.district_info_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {

        final IndustryDetails details = detailsList.get(i);
        viewHolder.cardTitleTxt.setText(details.getIndustryName());
        // The address is prefixed with the localized address label and " : ".
        viewHolder.industryAddrTxt.setText(context.getString(R.string.address)+" : "+details.getAddress());
        viewHolder.infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on each tap rather than at bind time, so the result
                // reflects the state when the user taps.
                if (detector.isConnectingToInternet()){
                    // The arguments passed are the REQUEST_API and REQUEST_BY_ID strings, the
                    // industry ID, null and the "BY_ID" tag.
                    new GetInfoAsyncTask(context).execute(context.getString(R.string.REQUEST_API),
                            context.getString(R.string.REQUEST_BY_ID),details.getIndustryID(),null,"BY_ID");
                    // Information is started right after execute returns, without waiting for the
                    // task, so the activity opens while the request may still be running.
                    context.startActivity(new Intent(context, Information.class));
                }else{
                    CustomAlertDialog.showDialog(context,context.getString(R.string.con_err));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    /**
     * Caches the card and its two text views, which are found once when the item is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CardView infoCard;
        private TextView cardTitleTxt, industryAddrTxt;

        public ViewHolder(View itemView) {
            super(itemView);

            infoCard = itemView.findViewById(R.id.info_card);
            cardTitleTxt = itemView.findViewById(R.id.card_title);
            industryAddrTxt = itemView.findViewById(R.id.industry_addr_txt);
        }
    }
}
