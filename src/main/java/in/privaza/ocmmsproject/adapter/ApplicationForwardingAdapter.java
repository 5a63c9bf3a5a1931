/*
 * Lists the roles an application can be forwarded to, one card per InspectionForwarding entry
 * showing its role name. Tapping a card starts ForwardApplication with that entry's target role ID
 * and name. It also passes the current role ID and application ID, which the constructor receives
 * once and shares across every row.
 */
package in.privaza.ocmmsproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.ForwardApplication;
import in.privaza.ocmmsproject.model.InspectionForwarding;

import java.util.List;

public class ApplicationForwardingAdapter extends RecyclerView.Adapter<ApplicationForwardingAdapter.ViewHolder>  {

    private Context context;
    private List<InspectionForwarding> detailsList;
    private String roleID;
    private String appID;

    /**
     * roleID and appID are passed on unchanged as string extras; a null here reaches
     * ForwardApplication as a null extra.
     */
    public ApplicationForwardingAdapter(Context context, List<InspectionForwarding> detailsList, String roleID, String appID) {
        this.context = context;
        this.detailsList = detailsList;
        this.roleID = roleID;
        this.appID = appID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inspection_forwarding_item, viewGroup, false);
        ApplicationForwardingAdapter.ViewHolder viewHolder = new ApplicationForwardingAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ApplicationForwardingAdapter.ViewHolder viewHolder, int i) {
        final InspectionForwarding details = detailsList.get(i);
        viewHolder.roleNameTxt.setText(details.getRoleName());
        // The listener is on the card rather than itemView, so only taps inside the card open the
        // forwarding screen.
        viewHolder.containerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForwardApplication.class);
                // The target ID is turned into a string so all four extras are strings.
                intent.putExtra("FORWARD_TO_ROLE_ID", String.valueOf(details.getCanForwardToID()));
                intent.putExtra("FORWARD_TO_ROLE_NAME", details.getRoleName());
                intent.putExtra("ROLE_ID", roleID);
                intent.putExtra("APPLICATION_ID", appID);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView roleNameTxt;
        private CardView containerCard;

        /**
         * Views are looked up once when the row is inflated and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            containerCard = itemView.findViewById(R.id.container_card);
            roleNameTxt = itemView.findViewById(R.id.role_name_txt);
        }
    }
}
