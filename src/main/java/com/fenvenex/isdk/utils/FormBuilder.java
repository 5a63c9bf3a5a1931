/*
 * Builds the SDK screens from plain Android views, with no layout resources. Each add method
 * creates one view, styles it, attaches it to the given LinearLayout and usually returns it for
 * wiring. Many names are aliases of one shared builder, for example addInput, addEditText and
 * addWeightedInput all go through createEditText. All sizes pass through dp, which scales by the
 * activity's display density. Text size comes from the instance field textSize, read at the moment
 * each view is built.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvenex.isdk.CustomerData;
import com.fenvenex.isdk.DeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the SDK screens in code. Each add/create method makes one view, adds it to the given
 * parent and returns it.
 */
public class FormBuilder {
    static Typeface inputTypeface = Typeface.DEFAULT_BOLD;
    final Activity activity;
    /**
     * Measured in sp by TextView.setTextSize(float). Changing it later affects only views built
     * afterwards; the header uses textSize + 4, so 20 by default.
     */
    float textSize = 16.0F;
    /**
     * Computed once in the constructor; at density 2.0 it is 32 px.
     */
    private final int padding;

    public FormBuilder(Activity activity) {
        this.activity = activity;
        this.padding = dp(16);
    }

    /**
     * The cast truncates: at density 0.75, dp(1) is 0 px and dp(16) is 12 px.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public void addHeader(LinearLayout parent, String title) {
        // createLabel already adds the header to the parent with 4 dp vertical padding; the
        // padding set below replaces that.
        TextView header = createLabel(parent, title, Color.WHITE);
        header.setTextSize(textSize + 4);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setBackgroundColor(Color.parseColor("#003366"));
        header.setPadding(padding, padding, padding, padding);
    }

    /**
     * orientation is LinearLayout.VERTICAL (1) or LinearLayout.HORIZONTAL (0).
     */
    public LinearLayout addSection(LinearLayout parent, int orientation) {
        // Adds horizontal padding only, so the section's children line up with the header text.
        LinearLayout section = addRow(parent, orientation);
        section.setPadding(padding, 0, padding, 0);
        return section;
    }

    public LinearLayout addRow(LinearLayout parent, int orientation) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(orientation);
        // Full width, with height wrapping its children.
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void addTopSpace(LinearLayout parent) {
        // The three gap helpers differ only in height: 16, 8 and 12 dp.
        space(parent, 16);
    }

    public void addGap(LinearLayout parent) {
        space(parent, 8);
    }

    public View addSpacer(LinearLayout parent) {
        // Returned so the caller can change this spacer later.
        return space(parent, 12);
    }

    private View space(LinearLayout parent, int height) {
        View space = new View(activity);
        parent.addView(space, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(height)));
        return space;
    }

    /**
     * The chosen option: white text on dark blue.
     */
    public RelativeLayout addSelectedOption(LinearLayout parent, String text) {
        return textRow(parent, text, Color.WHITE, Color.parseColor("#003366"));
    }

    /**
     * An option not chosen: dark text on light grey.
     */
    public RelativeLayout addOption(LinearLayout parent, String text) {
        return textRow(parent, text, Color.parseColor("#333333"), Color.parseColor("#EEEEEE"));
    }

    public RelativeLayout addSectionTitle(LinearLayout parent, String text) {
        // The cast relies on textRow adding the label first and as its only child.
        RelativeLayout row = textRow(parent, text, Color.BLACK, Color.TRANSPARENT);
        ((TextView) row.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
        return row;
    }

    /**
     * A clickable blue text row; its layout params are LinearLayout.LayoutParams.
     */
    public RelativeLayout addLinkRow(LinearLayout parent, String text) {
        return textRow(parent, text, Color.parseColor("#0066CC"), Color.TRANSPARENT);
    }

    /**
     * The label is wrapped in a RelativeLayout, so the caller can add more children to the
     * returned row, while the label stays at index 0.
     */
    private RelativeLayout textRow(LinearLayout parent, String text, int textColor, int background) {
        RelativeLayout row = new RelativeLayout(activity);
        row.setBackgroundColor(background);
        // Every row is made clickable, section titles included.
        row.setClickable(true);
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(textColor);
        label.setTextSize(textSize);
        // 12 dp of vertical padding inside the row, plus a 4 dp top margin outside it, set below.
        label.setPadding(padding, dp(12), padding, dp(12));
        row.addView(label);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp(4), 0, 0);
        parent.addView(row, params);
        return row;
    }

    public void addSeparator(LinearLayout parent, int color) {
        // Both aliases discard the line that addUnderline returns.
        addUnderline(parent, color);
    }

    public void addDivider(LinearLayout parent, int color) {
        addUnderline(parent, color);
    }

    public View addUnderline(LinearLayout parent, int color) {
        View line = new View(activity);
        line.setBackgroundColor(color);
        // Math.max keeps the line at least one pixel tall when dp(1) truncates to 0.
        parent.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));
        return line;
    }

    public EditText addInput(LinearLayout parent) {
        return createEditText(parent);
    }

    public EditText addEditText(LinearLayout parent) {
        return createEditText(parent);
    }

    public EditText createEditText(LinearLayout parent) {
        EditText input = new EditText(activity);
        input.setTextSize(textSize);
        input.setTextColor(Color.BLACK);
        input.setSingleLine(true);
        // A transparent background removes the platform's default EditText background, so plain
        // inputs show no underline.
        input.setBackgroundColor(Color.TRANSPARENT);
        parent.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return input;
    }

    public EditText addWeightedInput(LinearLayout parent, int weight) {
        // createEditText has already added the input with full width; the params set below replace
        // those.
        EditText input = createEditText(parent);
        // this input has no line drawn under it, so it keeps the platform's underline
        input.setBackground(new EditText(activity).getBackground());
        // Width 0 with a weight lets a horizontal parent share out the space. For example, weights
        // 1 and 2 split the free width 1:2.
        input.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return input;
    }

    /**
     * A small boxed input for one grid value.
     */
    public EditText addGridInput(LinearLayout parent) {
        EditText input = createEditText(parent);
        // A 2 px grey stroke with no fill replaces the transparent background.
        GradientDrawable box = new GradientDrawable();
        box.setStroke(2, Color.GRAY);
        input.setBackground(box);
        input.setGravity(Gravity.CENTER);
        // A fixed 64 dp width replaces full width, so several grid inputs fit side by side.
        input.setLayoutParams(new LinearLayout.LayoutParams(dp(64), LinearLayout.LayoutParams.WRAP_CONTENT));
        return input;
    }

    public Button addButton(LinearLayout parent, String text, int color) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        // The colour replaces the platform button background, so the button has no pressed-state
        // drawable.
        button.setBackgroundColor(color);
        parent.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public TextView addLabel(LinearLayout parent, String text, int color) {
        // addLabel, addGridLabel and addDescription are identical aliases of createLabel.
        return createLabel(parent, text, color);
    }

    public TextView addGridLabel(LinearLayout parent, String text, int color) {
        return createLabel(parent, text, color);
    }

    public TextView addDescription(LinearLayout parent, String text, int color) {
        return createLabel(parent, text, color);
    }

    public TextView createLabel(LinearLayout parent, String text, int color) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(color);
        label.setTextSize(textSize);
        // Only vertical padding, so labels line up with the parent's own left edge.
        label.setPadding(0, dp(4), 0, dp(4));
        parent.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return label;
    }

    public void addWeightedLabel(LinearLayout parent, String text, int color, float weight) {
        TextView label = createLabel(parent, text, color);
        // As with weighted inputs, these params replace the full-width ones that createLabel set.
        label.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
    }

    public void addImage(LinearLayout parent, Drawable image) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(image);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The image keeps its own size and is centred across the parent's width.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        parent.addView(imageView, params);
    }

    public CustomSpinner addSpinner(LinearLayout parent, int type, SpinnerItemSelectedListener listener) {
        CustomSpinner customSpinner = new CustomSpinner(this, type, listener);
        // No layout params are given here, so the parent's defaults apply.
        parent.addView(customSpinner);
        return customSpinner;
    }

    /**
     * Types 1 to 4 list the customer's savings, credit card, wallet and debit card accounts, and
     * type 6 the banks, each after a prompt at position 0. Type 7 lists the months 01 to 12 and
     * type 8 the next twenty years.
     */
    public Spinner createSpinner(LinearLayout parent, int type) {
        List items = new ArrayList();
        // Prompts sit at position 0, so for types 1 to 4 and 6 a chosen position p is entry p - 1
        // of the source list.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            items.add("Select account");
        }
        // Type 5, or any other value, leaves the list empty.
        if (type == 1) {
            items.addAll(CustomerData.getSavingsAccounts(true));
        } else if (type == 2) {
            items.addAll(CustomerData.getCreditCardAccounts(true));
        } else if (type == 3) {
            items.addAll(CustomerData.getPocketsAccounts(true));
        } else if (type == 4) {
            items.addAll(CustomerData.getDebitCards(true));
        } else if (type == 6) {
            items.add("Select bank");
            items.addAll(DeviceInfo.getProviderNames());
        } else if (type == 7) {
            for (int month = 1; month <= 12; month++) {
                // Pads single digits, so month 9 becomes "09" and month 10 stays "10".
                items.add(month < 10 ? "0" + month : "" + month);
            }
        } else if (type == 8) {
            // The list starts at the current year Y and ends at Y + 19.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 0; i < 20; i++) {
                items.add("" + (year + i));
            }
        }
        Spinner spinner = new Spinner(activity);
        // Each item is shown through its toString in the platform's one-line list layout.
        spinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, items));
        // Zero width and height in pixels, so the spinner takes no room in the layout.
        parent.addView(spinner, new LinearLayout.LayoutParams(0, 0));
        return spinner;
    }
}
