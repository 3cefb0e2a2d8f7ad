package com.pellerio.appfragmets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pellerio.adapters.AdpaterListPayments;
import com.pellerio.customer.R;
import com.pellerio.models.PaymentOptionsModel;

import java.util.List;

/**
 * Bottom sheet of the cart's payment options. AdpaterListPayments acts on a tap; view is the
 * caller's view that anchors its snackbars.
 */
public class PlaceBottomSheetPaymentOptions extends BottomSheetDialogFragment {
    private List<PaymentOptionsModel> paymentOptionsModels;
    private View view;

    public PlaceBottomSheetPaymentOptions(List<PaymentOptionsModel> paymentOptionsModels, View view) {
        this.paymentOptionsModels = paymentOptionsModels;
        this.view = view;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View sheet = inflater.inflate(R.layout.bottom_sheet_payment_options, container, false);
        RecyclerView recyclerViewPaymentOptions = sheet.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerViewPaymentOptions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The activity, not the sheet, is the adapter's context: it shows a progress dialog and
        // starts the order status screen.
        recyclerViewPaymentOptions.setAdapter(new AdpaterListPayments(paymentOptionsModels, requireActivity(), this, view));
        return sheet;
    }
}
