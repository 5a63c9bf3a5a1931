/*
 * Shows an application's note history in a RecyclerView, one card per NotesHistory entry with its
 * creation date, author, the party it was forwarded to and an activity description. The caller's
 * list is read as is; nothing here changes it.
 */
package in.privaza.ocmmsproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.model.ActivityDetails;
import in.privaza.ocmmsproject.model.NotesHistory;

import java.util.List;

public class NotesHistoryAdapter extends RecyclerView.Adapter<NotesHistoryAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself; the row count and binding read it directly.
     */
    private List<NotesHistory> detailsList;
    private Context context;

    public NotesHistoryAdapter(Context context, List<NotesHistory> detailsList)
    {
        this.context = context;
        this.detailsList = detailsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.note_history_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position)
    {
        // All four texts are overwritten on every bind, so a recycled row keeps nothing from the
        // entry it showed before.
        NotesHistory details = detailsList.get(position);

        viewHolder.dateTxt.setText(details.getDateCreated());
        viewHolder.noteByTxt.setText(details.getNoteBy());
        viewHolder.forwardedToTxt.setText(details.getForwardedTo());
        List<ActivityDetails> activityDetailsList = details.getActivityDetaislList();
        if (activityDetailsList != null && activityDetailsList.size() > 0)
        {
        }
        // The description text comes from getActivityDescData, not from the activity list read
        // above.
        viewHolder.activityDescTxt.setText(details.getActivityDescData());
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        private CardView containerCard;
        private TextView dateTxt, noteByTxt, forwardedToTxt, activityDescTxt;

        /**
         * Looks up the four text views once per inflated row so binding only sets text.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);

            containerCard = itemView.findViewById(R.id.container_card);
            dateTxt = itemView.findViewById(R.id.date_time_txt);
            noteByTxt = itemView.findViewById(R.id.note_by_txt);
            forwardedToTxt = itemView.findViewById(R.id.forwarded_to_txt);
            activityDescTxt = itemView.findViewById(R.id.activity_description_txt);
        }
    }
}
