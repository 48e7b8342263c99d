/*
 * Shows the banks available for the chosen card type ("01" or "02"), lets the user pick one, and
 * writes the choice into the shared OrderInfo before moving on to the card-info screen. Touches on
 * the two tabs call initBankList, which either reuses the cached list for that type or starts a
 * background "bankList" post. The reply comes back through mHandler, which parses it, caches it
 * for its type and shows it with bindData. orderInfo's card type is the shared state that marks
 * the active tab, and jsView reads it together with the isSelected flags that the list's item
 * click listener sets.
 */
package com.seldaro.paylib.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.seldaro.paylib.BankAdapter;
import com.seldaro.paylib.LibHttpClient;
import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListFragment extends Fragment {
	private View view;
	private ImageView title_back;
	private Button tab_left_btn;
	private Button tab_right_btn;
	private ListView list_view;
	private Button next_btn;
	private ProgressDialog MyDialog;

	
	//支储蓄卡，信用卡列表
	private ArrayList<BankCard> savingsCard;
	private ArrayList<BankCard> credits;
	//订单数据
	private OrderInfo orderInfo;
	
	private BankAdapter adapter;
	
	private boolean isPress = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_card_list, null);

		// The OrderInfo belongs to the hosting PayActivity, so the card type, bank code and bank
		// name written here are visible to later fragments; the cast requires PayActivity as the
		// host.
		orderInfo = ((PayActivity) getActivity()).orderInfo;
		title_back = (ImageView) view.findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().onBackPressed();
			}
		});
		
		savingsCard = new ArrayList<BankCard>();
		credits = new ArrayList<BankCard>();
		
		initBankList("01");

		tab_left_btn = (Button) view.findViewById(R.id.tab_left_btn);
		tab_right_btn = (Button) view.findViewById(R.id.tab_right_btn);
		orderInfo.setCardAttr("01");
		
		// Runs on every touch event it receives (down, move, up), but the card-type guard means
		// only the first event after a switch does any work; returning true consumes the events.
		tab_left_btn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!orderInfo.getCardAttr().equals("01")){
					tab_left_btn.setPressed(true);
					tab_left_btn.setBackgroundResource(R.drawable.left_round_bg_p);
					tab_right_btn.setPressed(false);
					tab_right_btn.setBackgroundResource(R.drawable.right_round_bg_n);
					tab_left_btn.setTextColor(getResources().getColor(R.color.app_white));
					tab_right_btn.setTextColor(getResources().getColor(R.color.text_black));
					initBankList("01");
				}
				return true;
			}
		});
		// Mirrors the left tab for type "02", swapping the pressed backgrounds and text colours
		// the other way round.
		tab_right_btn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!orderInfo.getCardAttr().equals("02")){
					tab_left_btn.setPressed(false);
					tab_left_btn.setBackgroundResource(R.drawable.left_round_bg_n);
					tab_right_btn.setPressed(true);
					tab_right_btn.setBackgroundResource(R.drawable.right_round_bg_p);
					tab_left_btn.setTextColor(getResources().getColor(R.color.text_black));
					tab_right_btn.setTextColor(getResources().getColor(R.color.app_white));
					initBankList("02");
				}
				return true;
			}
		});
		
		// Marks the left tab pressed to match the "01" list loaded above.
		tab_left_btn.setPressed(true);

		list_view = (ListView) view.findViewById(R.id.list_view);

		next_btn = (Button) view.findViewById(R.id.next_btn);
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// jsView copies the selected bank into orderInfo, and only when it succeeds does
				// the activity switch to index 3, the CardInfoFragment.
				if(jsView()){
					((PayActivity) getActivity()).changeFragment(3);
				}
			}
		});

		return view;
	}
	
	//判断选中的银行卡列表
	private boolean jsView(){
		
		// Searches only the list for the active card type and takes the first card whose
		// isSelected is true. If nothing is selected, or the type is neither code, it shows a
		// toast and returns false, so no navigation happens.
		if(orderInfo.getCardAttr().equals("01")){
			for (BankCard c: savingsCard) {
				if(c.isSelected){
					orderInfo.setBankCode(c.bankCode);
					orderInfo.setBankName(c.bankName);
					return true;
				}
			}
			Toast.makeText(getActivity(), "请选择银行卡", Toast.LENGTH_LONG).show();
			return false;
		}else if(orderInfo.getCardAttr().equals("02")){
			for (BankCard c: credits) {
				if(c.isSelected){
					orderInfo.setBankCode(c.bankCode);
					orderInfo.setBankName(c.bankName);
					return true;
				}
			}
			Toast.makeText(getActivity(), "请选择支付银行", Toast.LENGTH_LONG).show();
			return false;
		}
		Toast.makeText(getActivity(), "请选择支付银行", Toast.LENGTH_LONG).show();
		return false;
		
	}
	
	
	/*
	 * 拉取银行卡列表
	 */
	private void initBankList(final String acctAttr){
		// The type is recorded before any branch so that jsView and the handler can tell which tab
		// is active when a reply arrives later.
		orderInfo.setCardAttr(acctAttr);
		// A cached non-empty list is reused without a request and its selections are cleared. An
		// empty list, either never loaded or left empty by a failed reply, triggers a new fetch.
		if(acctAttr.equals("01") && savingsCard.size() > 0){
			for (BankCard c: savingsCard) {
				c.setIsSelected(false);
			}
			bindData(savingsCard);
		}else if(acctAttr.equals("02") && credits.size() > 0){
			for (BankCard c: credits) {
				c.setIsSelected(false);
			}
			bindData(credits);
		}else{
			
			// The spinner can be cancelled by the user while the request runs; mHandler cancels it
			// when the reply arrives.
			MyDialog = ProgressDialog.show(getActivity(), null, "获取银行卡列表,请稍后...", true);
			MyDialog.setCancelable(true);
			Log.d("Jiahao", "acctAttr is : "+acctAttr);
			// The HTTP post runs off the main thread. The result goes back through mHandler with
			// what 11 for "01" and 12 for any other type, and the handler uses that value to
			// decide which cache to fill.
			new Thread(new Runnable() {

				@Override
				public void run() {
					LinkedHashMap<String, String> parame = new LinkedHashMap<String, String>();
					parame.put("sysId", orderInfo.getSysId());
					parame.put("merchantId", orderInfo.getMerchantId());
					parame.put("tranType", "02");
					parame.put("acctAttr", acctAttr);
					
					
					String result = LibHttpClient.post("bankList", parame);
					Message msg = new Message();
					msg.what = acctAttr.equals("01")?11:12;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}).start();
		
		}
		
	}

	/**
	 * Builds a fresh card list for each bankList reply. On code "200" it parses every entry of
	 * "result" into a BankCard and stores the list as the savings or the credit cache, chosen by
	 * msg.what; any other code shows the server's "msg" as a toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			final ArrayList<BankCard> cards = new ArrayList<CardListFragment.BankCard>();
			
			// The spinner is dismissed before the getActivity check, so it is also closed when the
			// fragment has been detached.
			MyDialog.cancel();
			if (getActivity() == null) {
				return;
			}
			try {
				final JSONObject response = new JSONObject(msg.obj.toString());
				// JSONObject.get returns the raw value, so this equals matches only when "code" is
				// the JSON string "200", not the number 200.
				if(response.get("code").equals("200")){
					JSONArray result = response.getJSONArray("result");
					for (int i = 0; i < result.length(); i++) {
						BankCard bc =new BankCard();
						bc.setBankName(result.getJSONObject(i).getString("bankName"));
						bc.setBankCode(result.getJSONObject(i).getString("bankCode"));
						bc.setBankIcon(result.getJSONObject(i).getString("bankIcon"));
						bc.setIsSelected(false);
						cards.add(bc);
					}
					// For example, a reply for "02" (what 12) replaces credits. A non-200 reply
					// changes neither cache, so the next tap on that tab fetches again.
					if(msg.what == 11){
						savingsCard = cards;
					}else{
						credits = cards;
					}
				}else{
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					
				}
				
			} catch (JSONException e) {
				// On a parse error, cards stays empty, and the active tab then shows an empty
				// list.
				if (MyDialog.isShowing()) {
					MyDialog.cancel();
				}
				e.printStackTrace();
			}
			// Binds only when the reply belongs to the active tab, even when the request failed,
			// showing an empty list instead of the previous tab's cards.
			if ((msg.what == 11) == orderInfo.getCardAttr().equals("01")) {
				bindData(cards);
			}
		}
	};
	
	
	/**
	 * Each call creates a new adapter and a new click listener over the given list. The listener
	 * clears every card's flag and then sets only the tapped one, so at most one card is selected;
	 * tapping position 2 after position 0 leaves only card 2 selected.
	 */
	private void bindData(final ArrayList<BankCard> bankCard){
		final BankAdapter adapter = new BankAdapter(getActivity(), bankCard);
		list_view.setAdapter(adapter);
		
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			for (int i = 0; i < bankCard.size(); i++) {
				BankCard c = bankCard.get(i);
				c.setIsSelected(false);
			}
			
			BankCard c = bankCard.get(position);
			c.setIsSelected(true);
			adapter.notifyDataSetChanged();
		}
	});
	}

	
	/**
	 * One bank row parsed from the reply. The fields are package-visible, so jsView reads them
	 * directly, and isSelected is the flag the list's click listener maintains.
	 */
	public class BankCard {
		String bankName;
		String bankCode;
		String bankIcon;
		boolean isSelected;
		
		
		public String getBankCode() {
			return bankCode;
		}

		public void setBankCode(String bankCode) {
			this.bankCode = bankCode;
		}

		public String getBankIcon() {
			return bankIcon;
		}

		public void setBankIcon(String bankIcon) {
			this.bankIcon = bankIcon;
		}

		public String getBankName() {
			return bankName;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		
		
	}
	
}
