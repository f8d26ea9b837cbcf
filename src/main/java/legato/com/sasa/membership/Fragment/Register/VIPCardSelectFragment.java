/*
 * Lets a user pick one of several VIP cards during registration and then moves on to the user
 * registration step. The card list arrives as a parcelable list in the fragment arguments, is
 * sorted, and backs a RecyclerView adapter that reports selections back through onItemSelected.
 * The confirm button stays disabled until a selection arrives; pressing it copies the chosen
 * card's code to the parent StepRootFragment as "vip_number" and replaces the step container with
 * UserRegistrationFragment. The fragment must be a child of StepRootFragment, since several
 * lifecycle methods cast the parent to that type.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.AnalyticsHelper;
import app.common.FragmentNavigator;

import legato.com.sasa.membership.Adapter.BindVipCardAdapter;
import legato.com.sasa.membership.Model.Voucher;

import listener.OnItemSelectedListener;

public class VIPCardSelectFragment extends BaseFragment implements OnItemSelectedListener {
   @BindView(R.id.rv_vip_card)
   RecyclerView mRvVipCard;
   @BindView(R.id.btn_confirm)
   Button mBtnConfirm;
   private BindVipCardAdapter adapter;
   /**
    * Starts empty and is replaced by the list from the arguments; the adapter receives this same
    * list, so an adapter position indexes straight into it.
    */
   private List<Voucher> cards = new ArrayList<>();

   private void disableConfirmButton() {
       mBtnConfirm.setAlpha(0.5f);
       mBtnConfirm.setEnabled(false);
   }

   private void enableConfirmButton() {
       mBtnConfirm.setAlpha(1.0f);
       mBtnConfirm.setEnabled(true);
   }

   private void loadCardList() {
       Bundle bundle = getArguments();
       if (bundle != null) {
           // Sorted before the adapter is built, so users see the cards in Voucher's natural order
           // and selected positions refer to the sorted list.
           cards = bundle.getParcelableArrayList("CardList");
           Collections.sort(cards);
       }
   }

   private void setupRecyclerView() {
       adapter = new BindVipCardAdapter(context, cards, this);
       mRvVipCard.setAdapter(adapter);
       mRvVipCard.setLayoutManager(new LinearLayoutManager(context));
   }

   public static VIPCardSelectFragment newInstance(ArrayList<Voucher> cards) {
       Bundle bundle = new Bundle();
       bundle.putParcelableArrayList("CardList", cards);
       VIPCardSelectFragment fragment = new VIPCardSelectFragment();
       fragment.setArguments(bundle);
       return fragment;
   }

   private void navigateToUserRegistration() {
       // A position of -1 means nothing is selected; with no adapter or no selection the click
       // does nothing.
       if (adapter != null && adapter.getSelectedPosition() != -1) {
           Voucher card = cards.get(adapter.getSelectedPosition());
           ((StepRootFragment) getParentFragment()).setRegistrationField("vip_number", card.getCode());
           UserRegistrationFragment fragment = UserRegistrationFragment.newInstance();
           FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager())
                   .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
       }
   }

   @Override
   public void onItemSelected(int position) {
       // The button is only ever enabled here; once a card has been chosen it is not disabled
       // again by this class.
       if (position > -1) {
           enableConfirmButton();
       }
   }

   @OnClick(R.id.btn_confirm)
   public void confirmOnClick(View v) {
       navigateToUserRegistration();
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_vip_card_select, container, false);
       ButterKnife.bind(this, view);
       return view;
   }

   @Override
   public void onPause() {
       super.onPause();
       ((StepRootFragment) getParentFragment()).showStepAndStartProgress();
   }

   @Override
   public void onStop() {
       super.onStop();
       AnalyticsHelper.trackScreen(context, "Reg - VIP - Extra Card", false);
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);
       ((StepRootFragment) getParentFragment()).hideStepLayout();
       // Disabled before the list is shown so confirm cannot be pressed until onItemSelected
       // reports a position.
       disableConfirmButton();
       loadCardList();
       setupRecyclerView();
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
       super.setUserVisibleHint(isVisibleToUser);
       if (getUserVisibleHint()) {
           AnalyticsHelper.trackScreenView(context, "Reg - VIP - Extra Card");
       }
   }
}
