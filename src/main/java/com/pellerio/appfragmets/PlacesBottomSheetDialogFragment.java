/*
 * Builds the address picker sheet: it inflates the sheet layout, lays the saved addresses out as a
 * vertical list, and gives AdapterListAddress all it needs to act on a tap, namely the list, the
 * sheet's own root view, an open transaction on the parent fragment manager, the sheet itself and
 * page.
 */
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
import com.pellerio.adapters.AdapterListAddress;
import com.pellerio.customer.R;
import com.pellerio.models.UserDeliveryAddressModel;

import java.util.List;

/**
 * Bottom sheet of the saved delivery addresses, the "Add new address" entry first. page ("home" or
 * "cart") tells AdapterListAddress which screen takes the picked address; the adapter dismisses
 * this sheet after a tap.
 */
public class PlacesBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set only by the constructor and read once, when onCreateView builds the adapter.
     */
    private String page;
    private List<UserDeliveryAddressModel> userDeliveryAddressModels;

    public PlacesBottomSheetDialogFragment(String page, List<UserDeliveryAddressModel> userDeliveryAddressModels) {
        this.page = page;
        this.userDeliveryAddressModels = userDeliveryAddressModels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_places, container, false);
        RecyclerView recyclerViewAddressList = view.findViewById(R.id.recyclerViewAddressList);
        recyclerViewAddressList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each view creation opens a new transaction and passes it uncommitted, so anything it
        // holds takes effect only if the adapter commits it.
        recyclerViewAddressList.setAdapter(new AdapterListAddress(userDeliveryAddressModels, getContext(), view,
                getParentFragmentManager().beginTransaction(), this, page));
        return view;
    }
}
