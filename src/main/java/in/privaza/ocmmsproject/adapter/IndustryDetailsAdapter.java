/*
 * Binds a list of IndustryDetails records to expandable cards in a RecyclerView.
 * onCreateViewHolder inflates info_item once per holder, and ViewHolder looks up its child views a
 * single time; onBindViewHolder then copies each non-blank field of the record at that position
 * into those views. Each card starts collapsed, and tapping it shows or hides the detail section.
 * The application status decides whether an approval date and a certificate download card appear.
 * Tapping the download card starts DownloadPDFAsyncTask for that industry, and stored timestamps
 * are shown through getFormatedDate.
 */
package in.privaza.ocmmsproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.DownloadPDFAsyncTask;
import in.privaza.ocmmsproject.model.IndustryDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IndustryDetailsAdapter extends RecyclerView.Adapter<IndustryDetailsAdapter.ViewHolder>{

    /**
     * Used to read string resources and to build the download task when the download card is
     * tapped.
     */
    Context context;
    /**
     * The constructor keeps the caller's list reference, so getItemCount and onBindViewHolder read
     * whatever that list holds at the time of the call.
     */
    private List<IndustryDetails> detailsList;

    public IndustryDetailsAdapter(Context context, List<IndustryDetails> detailsList){
        this.context = context;
        this.detailsList = detailsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.info_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {

        final IndustryDetails details = detailsList.get(i);
        // The detail section is collapsed on every bind, so a recycled holder that was expanded
        // for another row starts closed.
        viewHolder.cardDescLL.setVisibility(View.GONE);

        viewHolder.infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener toggles only between VISIBLE and GONE; an INVISIBLE section matches
                // neither branch and stays as it is.
                if (viewHolder.cardDescLL.getVisibility() == View.VISIBLE){
                    viewHolder.cardDescLL.setVisibility(View.GONE);
                }else if (viewHolder.cardDescLL.getVisibility() == View.GONE){
                    viewHolder.cardDescLL.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each field below is written only when it is non-null and has non-whitespace content.
        if (details.getIndustryID()!=null && details.getIndustryID().trim().length()>0){
            viewHolder.industryIDTxt.setText(details.getIndustryID());
        }

        if (details.getIndustryName()!=null && details.getIndustryName().trim().length()>0){
            // The name fills both the collapsed card title and the name row in the detail section.
            viewHolder.cardTitleTxt.setText(details.getIndustryName());
            viewHolder.industryNameTxt.setText(details.getIndustryName());
        }

        if (details.getState()!=null && details.getState().trim().length()>0){
            viewHolder.stateTxt.setText(details.getState());
        }

        if (details.getDistrict()!=null && details.getDistrict().trim().length()>0){
            viewHolder.districtTxt.setText(details.getDistrict());
        }

        if (details.getAddress()!=null && details.getAddress().trim().length()>0){
            viewHolder.addressTxt.setText(details.getAddress());
        }

        if (details.getApplicationFor()!=null && details.getApplicationFor().trim().length()>0){
            viewHolder.applicationForTxt.setText(details.getApplicationFor());
        }

        if (details.getApplicationType()!=null && details.getApplicationType().trim().length()>0){
            viewHolder.applicationTypeTxt.setText(details.getApplicationType());
        }

        // A blank status, or one other than the three below, shows no approval date and no
        // download card.
        viewHolder.approvalDateTxt.setText("");
        viewHolder.downloadPDFCard.setVisibility(View.GONE);
        if (details.getApplicationStatus()!=null && details.getApplicationStatus().trim().length()>0){
            viewHolder.applicationStatusTxt.setText(details.getApplicationStatus());
            // Status matching ignores case. Pending and rejected show "Nil" with no download card.
            if (details.getApplicationStatus().equalsIgnoreCase("pending")){
                viewHolder.approvalDateTxt.setText("Nil");
                viewHolder.downloadPDFCard.setVisibility(View.GONE);
            }else if (details.getApplicationStatus().equalsIgnoreCase("rejected")){
                viewHolder.approvalDateTxt.setText("Nil");
                viewHolder.downloadPDFCard.setVisibility(View.GONE);
            }else if (details.getApplicationStatus().equalsIgnoreCase("approved")){
                // An approved record with a blank approval date keeps the empty text set above but
                // still shows the download card.
                if (details.getApprovalDate()!=null && details.getApprovalDate().trim().length()>0){
                    viewHolder.approvalDateTxt.setText(getFormatedDate(details.getApprovalDate()));
                }
                viewHolder.downloadPDFCard.setVisibility(View.VISIBLE);
            }
        }

        if (details.getSubmissionDate()!=null && details.getSubmissionDate().trim().length()>0){
            // For example, a submission date of "2019-03-05 14:20:00" is shown as "05-03-2019".
            viewHolder.submissionDateTxt.setText(getFormatedDate(details.getSubmissionDate()));
        }

        // The listener is attached on every bind, but the card can only be tapped when the
        // approved branch has made it visible.
        viewHolder.downloadPDFCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DownloadPDFAsyncTask async = new DownloadPDFAsyncTask(context, false);
                // The task receives two parameters: the URL, formed by appending the industry ID
                // to the PDF_LINK string, and the industry ID itself.
                async.execute(context.getString(R.string.PDF_LINK)+details.getIndustryID(),details.getIndustryID());
            }
        });
    }

    // Converts a server timestamp to dd-MM-yyyy; returns the input unchanged if it cannot be parsed.
    private String getFormatedDate(String date){

        String formattedDate = date;

        try {
            // DateFormat.parse(String) needs only the start of the text to match, so "2019-03-05
            // 14:20:00.0" still parses. A date-only value such as "2019-03-05" throws
            // ParseException, and the input is returned as it was. Both formats use the default
            // time zone, so the calendar day does not shift.
            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat appDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date dDate = serverDateFormat.parse(date);
            formattedDate = appDateFormat.format(dDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    /**
     * Holds the card's view references, found once per inflated item, so that each bind reuses
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CardView infoCard, downloadPDFCard;
        private LinearLayout cardDescLL;
        private TextView cardTitleTxt, industryIDTxt, industryNameTxt, stateTxt, districtTxt, addressTxt, applicationForTxt,
                applicationTypeTxt, applicationStatusTxt, submissionDateTxt, approvalDateTxt, createdAtTxt, updatedAtTxt;

        public ViewHolder(View itemView) {
            super(itemView);

            infoCard = itemView.findViewById(R.id.info_card);
            // The download control is a CardView, and its visibility is switched by the
            // application status in onBindViewHolder.
            downloadPDFCard = itemView.findViewById(R.id.download_cert_button);
            cardDescLL = itemView.findViewById(R.id.card_desc_layout);
            cardTitleTxt = itemView.findViewById(R.id.card_title);
            industryIDTxt = itemView.findViewById(R.id.industry_id_value);
            industryNameTxt = itemView.findViewById(R.id.industry_name_value);
            stateTxt = itemView.findViewById(R.id.state_value);
            districtTxt = itemView.findViewById(R.id.district_value);
            addressTxt = itemView.findViewById(R.id.address_value);
            applicationForTxt = itemView.findViewById(R.id.application_for_value);
            applicationTypeTxt = itemView.findViewById(R.id.application_type_value);
            applicationStatusTxt = itemView.findViewById(R.id.application_status_value);
            submissionDateTxt = itemView.findViewById(R.id.submission_date_value);
            approvalDateTxt = itemView.findViewById(R.id.approval_date_value);
        }
    }
}
