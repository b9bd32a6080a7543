/*
 * A dialog showing the remote config's enabled services in a two-column Epoxy grid.
 * ServiceListBuilder receives the filtered list and this fragment, and selectService is the way
 * back: it closes the dialog and passes the chosen SnapService to onServiceSelected. The two
 * buttons are wired to listener objects built with this fragment and 0.
 */
package app.remove.click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.epoxy.EpoxyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import config.RemoteConfig;
import ixvelio.app.remove.R;
import ixvelio.app.remove.data.SnapService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Lists the enabled tools of the remote config; a tapped tool goes to onServiceSelected, the two
 * buttons run the primary and secondary actions.
 */
public final class ServiceDialogFragment extends DialogFragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Callbacks the host sets, each of which may stay null; in this class only onServiceSelected
     * is invoked, from selectService.
     */
    public Function0<Unit> onPrimaryAction;
    public Function0<Unit> onSecondaryAction;
    public Function1<SnapService, Unit> onServiceSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_services, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The filter runs on every onViewCreated, so a recreated view reads the current remote
        // config; with no enabled service the grid is empty.
        List<SnapService> services = new ArrayList<>();
        for (SnapService service : RemoteConfig.INSTANCE.getServicesConfig().getServices()) {
            if (service.getEnable()) services.add(service);
        }
        EpoxyRecyclerView list = view.findViewById(R.id.rvServiceList);
        // Two columns; a model that asks for more span is capped at two by its getSpanSize.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        list.withModels(new ServiceListBuilder(services, this));
        view.findViewById(R.id.btnServicePrimary).setOnClickListener(new SettingsFaqClickListener(this, 0));
        view.findViewById(R.id.btnServiceSecondary).setOnClickListener(new SettingsClickListener(this, 0));
    }

    /**
     * Dismisses first, then hands the service on; with no callback set, a tap only closes the
     * dialog.
     */
    public void selectService(SnapService service) {
        dismiss();
        if (onServiceSelected != null) onServiceSelected.invoke(service);
    }
}
