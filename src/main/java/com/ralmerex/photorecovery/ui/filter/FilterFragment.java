/*
 * A dialog fragment that lets the user edit a FilterCondition passed in through its arguments,
 * then publishes the edited condition on the default EventBus. newInstance stores the condition as
 * a parcelable. onCreateDialog inflates the layout and binds views, then init reads the condition
 * back and fills the size radio group, the minimum size field and the date rows. The two date
 * checkboxes and the date picker write minDate and maxDate straight into filterCondition and
 * redraw through displayFilterDate. The OK click writes the size settings and posts an
 * ACCEPT_FILTER event before dismissing.
 */
package com.ralmerex.photorecovery.ui.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.common.FilterCondition;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class FilterFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.checkboxMinSize)
    CheckBox checkboxMinSize;
    @BindView(R.id.edtMinSize)
    EditText edtMinSize;
    @BindView(R.id.checkBoxMinDate)
    CheckBox checkBoxMinDate;
    @BindView(R.id.tvMinDate)
    TextView tvMinDate;
    @BindView(R.id.checkBoxMaxDate)
    CheckBox checkBoxMaxDate;
    @BindView(R.id.tvMaxDate)
    TextView tvMaxDate;
    @BindView(R.id.btnMinDate)
    ImageView btnMinDate;
    @BindView(R.id.btnMaxDate)
    ImageView btnMaxDate;

    /**
     * Read once when the fragment is created, so an unset date shows, and a newly checked date
     * takes, that creation time, not the time of the click.
     */
    private Calendar currentCalendar = Calendar.getInstance();
    /**
     * Day, month and year only; the time of day in stored dates is not shown.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Mutable state shared by all handlers: checkbox and picker callbacks change it in place, and
     * this instance is what OK posts.
     */
    private FilterCondition filterCondition;
    private DatePickerDialog dpd;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;

    /**
     * The key used here is the one init reads back, so the condition is restored along with the
     * fragment's arguments.
     */
    public static FilterFragment newInstance(FilterCondition filterCondition) {
        FilterFragment filterFragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("filtercondition", filterCondition);
        filterFragment.setArguments(bundle);
        return filterFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_filter, null);
        // Binding must come before init, which reads the bound views and registers listeners on
        // them.
        ButterKnife.bind(this, view);
        init(view);

        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        alertDialog = builder.create();
        return alertDialog;
    }

    private void init(View view) {
        // Without a condition the dialog closes at once, and the views keep their layout defaults.
        filterCondition = getArguments().getParcelable("filtercondition");
        if (filterCondition == null) {
            dismiss();
            return;
        }
        // The listeners are attached before displayFilterDate sets the boxes. A setChecked that
        // changes a box therefore runs onCheckedChanged, which leaves the date as it is and
        // redraws once more.
        checkBoxMinDate.setOnCheckedChangeListener(this);
        checkBoxMaxDate.setOnCheckedChangeListener(this);

        // A size outside these three cases leaves the group's layout default checked.
        switch (filterCondition.size) {
            case SMALL:
                radioGroup.check(R.id.small);
                break;
            case MEDIUM:
                radioGroup.check(R.id.medium);
                break;
            case LARGE:
                radioGroup.check(R.id.large);
                break;
        }
        // A minSize of 0 or less counts as no minimum, but the field still shows the number, e.g.
        // "0".
        checkboxMinSize.setChecked(filterCondition.minSize > 0);
        edtMinSize.setText("" + filterCondition.minSize);
        displayFilterDate();
    }

    private void displayFilterDate() {
        if (getActivity() == null) {
            dismiss();
            return;
        }

        // An unset date shows the creation date, greyed, with its button disabled and its box
        // unchecked. A set date shows itself in black, with button and box on.
        if (filterCondition.minDate == null) {
            tvMinDate.setText(simpleDateFormat.format(currentCalendar.getTime()));
            tvMinDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview_disable));
            btnMinDate.setEnabled(false);
            checkBoxMinDate.setChecked(false);
        } else {
            tvMinDate.setText(simpleDateFormat.format(filterCondition.minDate));
            tvMinDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview_black));
            btnMinDate.setEnabled(true);
            checkBoxMinDate.setChecked(true);
        }

        if (filterCondition.maxDate == null) {
            tvMaxDate.setText(simpleDateFormat.format(currentCalendar.getTime()));
            tvMaxDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview_disable));
            btnMaxDate.setEnabled(false);
            checkBoxMaxDate.setChecked(false);
        } else {
            tvMaxDate.setText(simpleDateFormat.format(filterCondition.maxDate));
            tvMaxDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview_black));
            btnMaxDate.setEnabled(true);
            checkBoxMaxDate.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // Closes a date picker still open from this fragment, so its date callback does not run
        // after the view is gone.
        if (dpd != null) {
            dpd.dismiss();
        }

        if (builder != null) {
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dismiss();
                }
            });
        }
    }

    @OnClick({R.id.btnMinDate, R.id.btnMaxDate, R.id.tvOK, R.id.tvMinDate, R.id.tvMaxDate})
    public void onViewClicked(View view) {
        // All four date controls open the same picker; which date it sets is decided later from
        // the clicked view's id.
        switch (view.getId()) {
            case R.id.btnMinDate:
            case R.id.tvMinDate:
            case R.id.btnMaxDate:
            case R.id.tvMaxDate:
                showDatePickerDialog(view);
                break;
            case R.id.tvOK:
                // The size choice and minimum size are written back here; the dates are as they
                // were picked.
                int size = radioGroup.getCheckedRadioButtonId();
                // Any id other than large or medium maps to SMALL, including -1 when nothing is
                // checked.
                filterCondition.size = size == R.id.large ? FilterCondition.Size.LARGE
                        : size == R.id.medium ? FilterCondition.Size.MEDIUM : FilterCondition.Size.SMALL;
                String minSize = edtMinSize.getText().toString();
                // An unchecked box or an empty field gives 0. For example, a checked box with
                // "500" gives 500, and an unchecked box with "500" gives 0.
                filterCondition.minSize = checkboxMinSize.isChecked() && !minSize.isEmpty() ? Long.parseLong(minSize) : 0;
                EventBus.getDefault().post(new MessageEvent(EventBusAction.ACCEPT_FILTER, filterCondition));
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Any other button is treated as the max-date box; only the two date boxes have this
        // listener.
        if (compoundButton == checkBoxMinDate) {
            btnMinDate.setEnabled(checked);
            tvMinDate.setEnabled(checked);

            if (!checked) {
                filterCondition.minDate = null;
            } else if (filterCondition.minDate == null) {
                filterCondition.minDate = currentCalendar.getTime();
            }
            // displayFilterDate sets this box to match the date, which here already agrees with
            // it, so no further callback follows.
            displayFilterDate();
        } else {
            btnMaxDate.setEnabled(checked);
            tvMaxDate.setEnabled(checked);

            if (!checked) {
                filterCondition.maxDate = null;
            } else if (filterCondition.maxDate == null) {
                filterCondition.maxDate = currentCalendar.getTime();
            }
            displayFilterDate();
        }
    }

    private void showDatePickerDialog(final View view) {
        if (getActivity() == null) {
            return;
        }

        // The picker opens on today's date, not on the date already chosen.
        final Calendar calendar = Calendar.getInstance();
        dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // monthOfYear is stored in the same zero-based form in which Calendar.MONTH was
                // passed as the initial month. The time of day is kept from when the picker was
                // opened.
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The view captured when the picker opened decides the target: either min-date
                // control sets minDate, anything else sets maxDate.
                if (view.getId() == R.id.btnMinDate || view.getId() == R.id.tvMinDate) {
                    filterCondition.minDate = calendar.getTime();
                } else {
                    filterCondition.maxDate = calendar.getTime();
                }
                displayFilterDate();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Uses the activity's platform FragmentManager rather than this fragment's support one.
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }
}
