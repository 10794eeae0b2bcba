/*
 * Shows remaining stock grouped by model. onCreate loads stock from DatabaseAdapter, collects
 * distinct product names in first-seen order, and builds a flat list in which a header bean of
 * type "1" comes before the type "2" stock beans of that model; ViewRemainingStockAdapter renders
 * that list. The toolbar title counts stock items, not headers. A menu item opens a dialog that
 * either filters the list to items whose imei1 equals a typed IMEI or rebuilds the full grouped
 * list from the master list.
 */
package com.quareto.lastmile.Slider.ViewRemaingStock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quareto.lastmile.ProductBean;
import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;
import com.quareto.lastmile.observableListView.ObservableListView;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class ViewRemainingStock extends AppCompatActivity
{
	DatabaseAdapter dbadapter;
	/**
	 * Static field, set to this activity in onCreate; the sort menu's toast uses it.
	 */
	public static Context context;
	ObservableListView viewRemainingStockRecyclerView;
	/**
	 * Flat list the adapter shows, with headers and stock rows interleaved; the dialog actions
	 * rebuild it in place.
	 */
	ArrayList<ViewRemainingStockBean> remainingStockListWithSectionHeader = null;
	/**
	 * Items counted in the title; the IMEI filter clears it and refills it with the matches.
	 */
	ArrayList<ProductBean> remainingStockList= null;
	/**
	 * Full stock as loaded in onCreate; both the grouped view and the IMEI search are built from
	 * it.
	 */
	ArrayList<ProductBean> remainingStockListMaster = null;
	int count = 0;
	/**
	 * Distinct product names in the order first met, which fixes the order of the sections.
	 */
	ArrayList<String> arrayListModels = null;
	/**
	 * Kept so that a second tap while the dialog is showing does not open another one.
	 */
	Dialog sortByCategoryDialog = null;
	Button btnReturnStock;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_remaining_stock);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title shows 0 until the stock is loaded and the count is known.
		getSupportActionBar().setTitle("Remaining Stock ( " + String.valueOf(this.count) + " )");


		this.dbadapter = new DatabaseAdapter(this);
		this.context = this;

		viewRemainingStockRecyclerView = (ObservableListView) findViewById(R.id.RecyclerViewViewStock);

		// Two separate calls load the stock; only remainingStockList is later cleared by the IMEI
		// filter.
		remainingStockList = dbadapter.ViewMyRemainingStock();
		remainingStockListMaster = dbadapter.ViewMyRemainingStock();

		remainingStockListWithSectionHeader = new ArrayList<>();
		arrayListModels = new ArrayList<>();
		// Collects each product name once. The i == 0 branch and the contains check end the same
		// way, since the list starts empty. Example: products A, B, A give models [A, B].
		if(remainingStockListMaster.size() > 0)
		{
			for (int i = 0; i < remainingStockListMaster.size() ; i++) {
				String modelName = remainingStockListMaster.get(i).productName;
				if (i == 0) {
					arrayListModels.add(modelName);
				}
				else
				{
					if(!arrayListModels.contains(modelName))
					{
						arrayListModels.add(modelName);
					}
				}
			}
		}

		// "1" marks a model section header, "2" a stock row under it
		for(int a = 0; a < arrayListModels.size(); a++)
		{
			String modelName = arrayListModels.get(a);
			remainingStockListWithSectionHeader.add(
					new ViewRemainingStockBean(
							"1",
							modelName
					)
			);

			// Scans the whole master list for each model, so items stay grouped under their header
			// in loading order. For A, B, A this yields header A, first A, third A, header B, B.
			for (int b = 0; b < remainingStockListMaster.size(); b++)
			{
				if(modelName.equals(remainingStockListMaster.get(b).productName))
				{
					String InvoiceId    =   remainingStockListMaster.get(b).InvoiceId;
					String status       =   remainingStockListMaster.get(b).status;
					String modelId      =   remainingStockListMaster.get(b).modelId;
					String serverId     =   remainingStockListMaster.get(b).serverId;
					String productName  =   remainingStockListMaster.get(b).productName;

					String productColor     =  remainingStockListMaster.get(b).productColor;
					String productSKUCode   =  remainingStockListMaster.get(b).productSKUCode;
					String productMop       =  remainingStockListMaster.get(b).productMop;
					String specs            =  remainingStockListMaster.get(b).specs;
					String image            =  remainingStockListMaster.get(b).image;
					String imei1            =  remainingStockListMaster.get(b).imei1;
					String imei2            =  remainingStockListMaster.get(b).imei2;
					String statusRecieve    =  remainingStockListMaster.get(b).statusRecieve;
					String statusForDelete  =  remainingStockListMaster.get(b).statusForDelete;

					remainingStockListWithSectionHeader.add(
							new ViewRemainingStockBean(
									"2",
									InvoiceId,
									status,
									modelId,
									serverId,
									productName,
									productColor,
									productSKUCode,
									productMop,
									specs,
									image,
									imei1,
									imei2,
									statusRecieve,
									statusForDelete
							)
					);
				}
			}
		}

		// The title counts stock items only: for A, B, A it reads 3, though the adapter holds five
		// entries including headers. With no stock, a dialog appears and no adapter is set.
		if (remainingStockList.size() == 0)
		{
			this.count = 0;
			getSupportActionBar().setTitle("Remaining Stock ( " + String.valueOf(this.count) + " )");
			CommonFunction.commonDialog(this, "No Record Found");
		}
		else
		{
			count = remainingStockList.size();
			getSupportActionBar().setTitle("Remaining Stock ( " + String.valueOf(count) + " )");

			ViewRemainingStockAdapter adapter = new ViewRemainingStockAdapter(ViewRemainingStock.this, remainingStockListWithSectionHeader);
			viewRemainingStockRecyclerView.setAdapter(adapter);
		}

	}

	/**
	 * Supplies the menu that holds the sortId item handled below.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_on_reportingdata, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Returning true keeps the menu shown each time it is prepared.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;

			case R.id.sortId:

				// With no master stock there is nothing to filter, so a toast appears instead of
				// the dialog.
				if(remainingStockListMaster.size() == 0)
				{
					Toast.makeText(context, "There is no model in remaining stock  !", Toast.LENGTH_SHORT).show();
				}
				else
				{
					SortRemainingModel();
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);

		}
	}

	public void SortRemainingModel()
	{
		// A new dialog is built only when none exists or the previous one is no longer showing, so
		// repeated taps cannot stack dialogs.
		if (sortByCategoryDialog == null || !sortByCategoryDialog.isShowing())
		{
			sortByCategoryDialog = new Dialog(ViewRemainingStock.this);
			sortByCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// One layout serves both actions: an IMEI field with OK and Cancel, plus a button that
			// shows all stock again.
			sortByCategoryDialog.setContentView(R.layout.return_imei_pop_up);

			final EditText etImeiNo = (EditText)sortByCategoryDialog.findViewById(R.id.etIMEINoId);
			Button ok = (Button)sortByCategoryDialog.findViewById(R.id.okBtnId);
			Button cancel = (Button)sortByCategoryDialog.findViewById(R.id.cancelBtnId);
			final RelativeLayout btnShowAllRemainingStock = (RelativeLayout) sortByCategoryDialog.findViewById(R.id.btnShowAllRemainingStockId);

			btnShowAllRemainingStock.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					sortByCategoryDialog.dismiss();
					// Restores the full view: count becomes the master size, and the grouped list
					// is rebuilt from arrayListModels, which was computed once in onCreate.
					count = remainingStockListMaster.size();
					getSupportActionBar().setTitle("Remaining Stock ( " + String.valueOf(count) + " )");

					// Cleared in place before refilling, so earlier filter results do not linger.
					remainingStockListWithSectionHeader.clear();

					for(int a = 0; a < arrayListModels.size(); a++)
					{
						String modelName = arrayListModels.get(a);
						remainingStockListWithSectionHeader.add(
								new ViewRemainingStockBean(
										"1",
										modelName
								)
						);

						for (int b = 0; b < remainingStockListMaster.size(); b++)
						{
							if(modelName.equals(remainingStockListMaster.get(b).productName))
							{
								String InvoiceId    =   remainingStockListMaster.get(b).InvoiceId;
								String status       =   remainingStockListMaster.get(b).status;
								String modelId      =   remainingStockListMaster.get(b).modelId;
								String serverId     =   remainingStockListMaster.get(b).serverId;
								String productName  =   remainingStockListMaster.get(b).productName;

								String productColor     =  remainingStockListMaster.get(b).productColor;
								String productSKUCode   =  remainingStockListMaster.get(b).productSKUCode;
								String productMop       =  remainingStockListMaster.get(b).productMop;
								String specs            =  remainingStockListMaster.get(b).specs;
								String image            =  remainingStockListMaster.get(b).image;
								String imei1            =  remainingStockListMaster.get(b).imei1;
								String imei2            =  remainingStockListMaster.get(b).imei2;
								String statusRecieve    =  remainingStockListMaster.get(b).statusRecieve;
								String statusForDelete  =  remainingStockListMaster.get(b).statusForDelete;

								remainingStockListWithSectionHeader.add(
										new ViewRemainingStockBean(
												"2",
												InvoiceId,
												status,
												modelId,
												serverId,
												productName,
												productColor,
												productSKUCode,
												productMop,
												specs,
												image,
												imei1,
												imei2,
												statusRecieve,
												statusForDelete
										)
								);
							}
						}
					}

					// A fresh adapter is attached over the same list object.
					ViewRemainingStockAdapter adapter = new ViewRemainingStockAdapter(ViewRemainingStock.this, remainingStockListWithSectionHeader);
					viewRemainingStockRecyclerView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			});

			ok.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// An empty field is rejected with a toast, and the dialog stays open.
					if(etImeiNo.getText().toString().equals(""))
					{
						Toast.makeText(ViewRemainingStock.this, "Enter IMEI No.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// remainingStockList is refilled with every master item whose imei1 equals
						// the typed text exactly, and the title count is updated after each match.
						remainingStockList.clear();
						for(int k = 0; k < remainingStockListMaster.size(); k++)
						{
							// Only imei1 is compared, so an item whose typed number appears only
							// in imei2 is not matched.
							if(etImeiNo.getText().toString().equals(remainingStockListMaster.get(k).imei1))
							{
								// Each match is copied field by field into a new ProductBean
								// rather than added by reference.
								ProductBean o = new ProductBean();
								o.InvoiceId         =    remainingStockListMaster.get(k).InvoiceId;
								o.status            =    remainingStockListMaster.get(k).status;
								o.modelId           =    remainingStockListMaster.get(k).modelId;
								o.serverId          =    remainingStockListMaster.get(k).serverId;
								o.productName       =    remainingStockListMaster.get(k).productName;
								o.productColor      =    remainingStockListMaster.get(k).productColor;
								o.productSKUCode    =    remainingStockListMaster.get(k).productSKUCode;
								o.productMop        =    remainingStockListMaster.get(k).productMop;
								o.specs             =    remainingStockListMaster.get(k).specs;
								o.image             =    remainingStockListMaster.get(k).image;
								o.imei1             =    remainingStockListMaster.get(k).imei1;
								o.imei2             =    remainingStockListMaster.get(k).imei2;
								o.statusRecieve     =    remainingStockListMaster.get(k).statusRecieve;
								o.statusForDelete   =    remainingStockListMaster.get(k).statusForDelete;

								remainingStockList.add(o);
								count = remainingStockList.size();
								getSupportActionBar().setTitle("Remaining Stock ( " + String.valueOf(count) + " )");


							}
						}

						// A second pass over the master list builds the shown list from the same
						// matches, without section headers, and the adapter is reattached after
						// each match.
						remainingStockListWithSectionHeader.clear();
						for (int b = 0; b < remainingStockListMaster.size(); b++)
						{
							if(etImeiNo.getText().toString().equals(remainingStockListMaster.get(b).imei1))
							{
								String InvoiceId    =   remainingStockListMaster.get(b).InvoiceId;
								String status       =   remainingStockListMaster.get(b).status;
								String modelId      =   remainingStockListMaster.get(b).modelId;
								String serverId     =   remainingStockListMaster.get(b).serverId;
								String productName  =   remainingStockListMaster.get(b).productName;

								String productColor     =  remainingStockListMaster.get(b).productColor;
								String productSKUCode   =  remainingStockListMaster.get(b).productSKUCode;
								String productMop       =  remainingStockListMaster.get(b).productMop;
								String specs            =  remainingStockListMaster.get(b).specs;
								String image            =  remainingStockListMaster.get(b).image;
								String imei1            =  remainingStockListMaster.get(b).imei1;
								String imei2            =  remainingStockListMaster.get(b).imei2;
								String statusRecieve    =  remainingStockListMaster.get(b).statusRecieve;
								String statusForDelete  =  remainingStockListMaster.get(b).statusForDelete;

								remainingStockListWithSectionHeader.add(
										new ViewRemainingStockBean(
												"2",
												InvoiceId,
												status,
												modelId,
												serverId,
												productName,
												productColor,
												productSKUCode,
												productMop,
												specs,
												image,
												imei1,
												imei2,
												statusRecieve,
												statusForDelete
										)
								);

								ViewRemainingStockAdapter adapter = new ViewRemainingStockAdapter(ViewRemainingStock.this, remainingStockListWithSectionHeader);
								viewRemainingStockRecyclerView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}

						// With no match, the title shows 0, an adapter over the now-empty list is
						// attached so the list appears blank, and a toast reports it.
						if (remainingStockList.size() == 0)
						{
							count = remainingStockList.size();
							getSupportActionBar().setTitle("Remaining Stock ( " + String.valueOf(count) + " )");

							ViewRemainingStockAdapter adapter = new ViewRemainingStockAdapter(ViewRemainingStock.this, remainingStockListWithSectionHeader);
							viewRemainingStockRecyclerView.setAdapter(adapter);
							Toast.makeText(ViewRemainingStock.this, "No IMEI found !", Toast.LENGTH_SHORT).show();
						}

						// Reached after any non-empty search, whether or not it matched.
						sortByCategoryDialog.dismiss();
					}

				}
			});

			cancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Cancel only closes the dialog; the current list and count stay as they were.
					sortByCategoryDialog.dismiss();
				}
			});

			sortByCategoryDialog.show();
		}

	}
 }
