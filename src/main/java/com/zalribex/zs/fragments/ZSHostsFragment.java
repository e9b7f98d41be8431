/*
 * Shows a form for a host name and URL above a list of the hosts stored in ZSHostsManager. Saving
 * a filled form stores a new host and reloads the list. Tapping a row opens an options dialog to
 * select, edit or remove that host. The fragment and its list view share one data list: loadHosts
 * refills it, then asks the list view to redraw.
 */
package com.zalribex.zs.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.fragments.ParentFragment;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSHostDto;
import com.zalribex.zs.partials.ZSRowHost;
import com.zalribex.zs.utils.ZSHostsManager;

import java.util.ArrayList;
import java.util.List;

public class ZSHostsFragment extends ParentFragment {
	private ZSListView listView;
	private List<Object> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_hosts);

		aq.id(R.id.btnGuardar).clicked(this, "btnGuardarClicked");

		// Created before the list view, because the list view's getData hands out this same list
		// object.
		data = new ArrayList();
		
		// The list view reads rows from the fragment's data list. Row content therefore changes
		// only when loadHosts refills that list and calls reloadContenidos.
		listView = new ZSListView(getParentActivity()) {

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return (RelativeLayout) view.findViewById(R.id.wrapperList);
			}

			@Override
			public List<Object> getData() {
				return ZSHostsFragment.this.data;
			}

			@Override
			public void bindDataList(AQuery aq, Object contenido, int pos, View row, ViewGroup parent) {
				// Every entry in data is a ZSHostDto, since loadHosts only adds hosts, and each
				// row inflated from _row_host is a ZSRowHost.
				final ZSHostDto host = (ZSHostDto) contenido;
				
				ZSRowHost rowHost = (ZSRowHost) row;
				rowHost.setHost(host);
				
				rowHost.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showHostOptions(host);
					}
				});
			}

			@Override
			public int[] getListViewItemLayoutIds() {
				return new int[] { R.layout._row_host };
			}

			// These callbacks are left empty, so there is no paging, refresh or item selection.
			// Row taps are handled by the listener set in bindDataList instead.
			@Override
			public void loadNextPageList(Object contenido, int pos) {
			}

			@Override
			public void onRefresh(ZSListView listView) {
			}

			@Override
			public void onSelectedItem(Object contenido, View rowInflate, int pos, long arg3) {
			}

		};

		// Must run after listView is assigned, because loadHosts calls listView.reloadContenidos.
		loadHosts();

		return view;
	}

	@Override
	protected void setup() {
		super.setup();

		setNavBarTitle(R.string.hosts);
		showBtnNavBarBack();
	}

	public void btnGuardarClicked() {
		String hostname = aq.id(R.id.editTextName).getText().toString();
		String url = aq.id(R.id.editTextUrl).getText().toString();

		// Both fields are required; an empty name or URL shows an error dialog and stores nothing.
		if (TextUtils.isEmpty(hostname) || TextUtils.isEmpty(url))
			getParentActivity().showDialogMessage(R.string.error, R.string.completar_formulario);
		else {
			ZSHostDto host = new ZSHostDto(hostname, url);
			
			ZSHostsManager.getInstance().saveHost(host);
			
			// The list is reloaded from the manager, so it shows the new host, and then both
			// inputs are cleared for the next entry.
			loadHosts();
			
			aq.id(R.id.editTextName).text("");
			aq.id(R.id.editTextUrl).text("");
		}
	}
	
	private void loadHosts() {
		List<ZSHostDto> hosts = ZSHostsManager.getInstance().getHosts();
		// Clearing before addAll means repeated loads replace the list rather than duplicating
		// rows.
		data.clear();
		data.addAll(hosts);
		listView.reloadContenidos();
	}

	private void showHostOptions(final ZSHostDto host) {		
		List<Integer> items = new ArrayList();
		final List<View.OnClickListener> listeners = new ArrayList();
		
		items.add(R.string.seleccionar);
		listeners.add(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectHost(host);
			}
		});
		
		items.add(R.string.editar);
		listeners.add(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editHost(host);
			}
		});
		
		items.add(R.string.eliminar);
		listeners.add(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZSHostsManager.getInstance().removeHost(host);
				loadHosts();
			}
		});
		
		items.add(R.string.cancelar);
		
		// Labels match listeners by index: 0 select, 1 edit, 2 delete, 3 cancel.
		String[] options = new String[items.size()]; 
		
		for (int i = 0; i < items.size(); i++)
			options[i] = getString(items.get(i));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getParentActivity());

		builder.setTitle(getString(R.string.opciones));

		builder.setItems(options,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Cancel has a label but no listener. With three listeners, tapping Cancel
						// gives which = 3, which fails the check, so the dialog just closes.
						if (which < listeners.size())
							listeners.get(which).onClick(null);
					}
				});

		builder.show();
	}
	
	private void selectHost(ZSHostDto host) {
		ZSHostsManager.getInstance().setCurrentHost(host);
		listView.reloadContenidos();
	}
	
	/**
	 * Only fills the form with the host's values. Nothing is stored until the save button runs
	 * btnGuardarClicked.
	 */
	private void editHost(ZSHostDto host) {
		aq.id(R.id.editTextName).text(host.getHostName());
		aq.id(R.id.editTextUrl).text(host.getHostUrl());
	}
}
