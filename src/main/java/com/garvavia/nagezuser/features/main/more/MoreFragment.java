/*
 * Shows the More screen: a menu list, a notifications switch, a version label and an
 * unread-notifications badge. init builds the menu through getMoreList and MoreAdapter, whose row
 * taps come back to onMore by position, so the order in getMoreList and the branches in onMore
 * must stay in step. Visitor mode, read from the preference manager, hides the notification row,
 * swaps the last entry between logout and login, and answers some actions with a snackbar. The
 * switch, live chat and logout each send a request through Repository; the first two show
 * kProgressHUD while waiting.
 */
package com.garvavia.nagezuser.features.main.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventNotificationDots;
import com.garvavia.nagezuser.core.base.BaseFragment;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.core.models.LiveChatModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.language.LanguageActivity;
import com.garvavia.nagezuser.features.login.LoginActivity;
import com.garvavia.nagezuser.features.more.AboutAppActivity;
import com.garvavia.nagezuser.features.more.CustomerServiceActivity;
import com.garvavia.nagezuser.features.more.FaqActivity;
import com.garvavia.nagezuser.features.more.TermsActivity;
import com.garvavia.nagezuser.features.notification.NotificationActivity;
import com.garvavia.nagezuser.features.splash.SplashActivity;
import com.garvavia.nagezuser.featuresV2.paymentURL.PaymentURLActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MoreFragment extends BaseFragment implements MoreAdapter.OnMoreClicked {

    @BindView(R.id.rvMore)
    RecyclerView rvMore;
    @BindView(R.id.swNotifications)
    Switch swNotifications;
    /**
     * Despite its name, this field is bound to linearLayout10, which is a different view from the
     * one with id viewNotification that carries the noti click handler; init hides this one in
     * visitor mode.
     */
    @BindView(R.id.linearLayout10)
    View viewNotification;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * Progress dialog created in onViewCreated and shared by the two request methods; it must
     * exist before the switch or a menu row can be used.
     */
    KProgressHUD kProgressHUD;
    @BindView(R.id.viewBudget)
    View viewBudget;

    /**
     * Visitors only get a snackbar. Otherwise the badge is hidden and the stored count reset to 0
     * before the notification list opens, so onResume keeps the badge hidden when the user comes
     * back.
     */
    @OnClick(R.id.viewNotification)
    void noti(View view)
    {
        if (getPrefManger().getIsVisitorMode()) {
            IntentsForActions.showSnackBar(view);
        }
        else {
            viewBudget.setVisibility(View.GONE);
            getPrefManger().setNotifiCount(0);
            goToNotification();
        }
    }

    /**
     * Runs on the main thread because it touches a view; an EventNotificationDots post shows the
     * badge without changing the stored count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customEventReceived(EventNotificationDots event) {
        // customEvent received
        viewBudget.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge follows the stored count each time the screen resumes: 0 hides it, and any
        // other value, negative included, shows it.
        int count = getPrefManger().getNotifiCount();
        Log.e("Count-->",count+"");
        if (count == 0)
            viewBudget.setVisibility(View.GONE);
        else
            viewBudget.setVisibility(View.VISIBLE);
    }

    void goToNotification(){
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        startActivity(intent);
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_more;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before init, so the switch listener and row taps that show it never meet a null
        // dialog.
        kProgressHUD= Common.getDialog(getActivity());
        init();

    }

    private void init() {
        tvVersion.setText("1.0.61");
        if (getPrefManger().getIsVisitorMode()){
            viewNotification.setVisibility(View.GONE);
        }
        // The switch is set from the stored preference before its listener is attached at the end
        // of init, so this first setChecked sends no request.
        swNotifications.setChecked(getPrefManger().getIsNotifications());

        rvMore.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is built once here, so a change of visitor mode shows in the menu only after
        // the view is created again.
        MoreAdapter adapter = new MoreAdapter(getMoreList(), this);
        rvMore.setAdapter(adapter);

        // Any check change, on or off, sends the same toggle request; isChecked is not passed
        // along, and the switch is not set from the reply.
        swNotifications.setOnCheckedChangeListener((buttonView, isChecked) -> changeNotificationSettings());
    }

    private void changeNotificationSettings(){
        // Each callback path dismisses this dialog on the UI thread.
        kProgressHUD.show();
        // On a failure path the stored preference stays unchanged, while the switch keeps the
        // position the user moved it to.
        Repository.toggleNotification().enqueue(new ServerHandler.MyCallback<ServerResponse<Integer>>() {
            @Override
            public void success(Response<ServerResponse<Integer>> response) {
                // Only a reply of exactly 1 counts as enabled. 0 or any other value saves
                // false. The reply decides the saved preference even when the fragment was
                // detached before it came, with no activity to run on.
                boolean enabled = response.body().getData() == 1;
                getPrefManger().setIsNotifications(enabled);
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> kProgressHUD.dismiss());

            }

            @Override
            public void unauthenticated(Response<?> response) {
                // Each failure path returns early when detached, since runOnUiThread needs the
                // activity; the dialog is closed and the error shown only while attached.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Common.unAuthorize(getActivity());
                });
            }

            @Override
            public void clientError(Response<?> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Common.handleServerError(getActivity(),response.errorBody());
                });
            }

            @Override
            public void serverError(Response<?> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(getActivity(), R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Always 8 entries: seven fixed ones, then logout for signed-in users or login for visitors,
     * so index 7 is the last entry in both modes. Titles and icons are resource ids, and some
     * icons are shared between entries.
     */
    private List<MoreFragment.MoreModel> getMoreList() {
        List<MoreFragment.MoreModel> list = new ArrayList<>();
        list.add(new MoreFragment.MoreModel(R.string.more_complain_suggestion,R.drawable.ic_more_help));
        list.add(new MoreFragment.MoreModel(R.string.more_live_chat,R.drawable.ic_more_help));
        list.add(new MoreFragment.MoreModel(R.string.more_about_app,R.drawable.ic_more_aboutapp));
        list.add(new MoreFragment.MoreModel(R.string.more_faq,R.drawable.ic_more_faq));
        list.add(new MoreFragment.MoreModel(R.string.more_terms,R.drawable.ic_more_terms));
        list.add(new MoreFragment.MoreModel(R.string.rate_app,R.drawable.ic_baseline_star_24));
        list.add(new MoreFragment.MoreModel(R.string.change_language,R.drawable.ic_more_terms));
        if(!getPrefManger().getIsVisitorMode())
            list.add(new MoreFragment.MoreModel(R.string.more_logout,R.drawable.ic_more_logout));
        else
            list.add(new MoreFragment.MoreModel(R.string.login,R.drawable.ic_more_logout));
        return list;
    }

    // positions follow the order of the entries in getMoreList()
    @Override
    public void onMore(int position) {
        // The branches are separate if statements; each position matches at most one of them, and
        // a position outside 0 to 7 does nothing.
        if (position == 0) {
            // Visitors get the snackbar, anchored on the switch view, instead of the customer
            // service screen.
            if (getPrefManger().getIsVisitorMode()) {
                IntentsForActions.showSnackBar(swNotifications);
            }
            else
                startActivity(new Intent(getContext(), CustomerServiceActivity.class));
        }
        if (position ==1)
            goToLiveChat();
        if (position ==2)
            startActivity(new Intent(getContext(), AboutAppActivity.class));
        if (position == 3)
            startActivity(new Intent(getContext(), FaqActivity.class));
        if (position == 4)
            startActivity(new Intent(getContext(), TermsActivity.class));
        if (position == 5) {
            String appPackageName = getContext().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + appPackageName)));
            }
        }
        if (position == 6) {
            Intent intent = new Intent(getContext(), LanguageActivity.class);
            intent.putExtra("isEdit",true);
            startActivity(intent);
        }
        if (position == 7){
            // Visitor mode is read again at tap time, and it chooses logout or login the same way
            // it did when the list was built.
            if (!getPrefManger().getIsVisitorMode()) {
                // The logout request is sent but not waited for; the local logged-in flag is
                // cleared and the splash screen started right away, whatever the server replies.
                performLogout();
                getPrefManger().setHasLogged(false);

                Intent intent = new Intent(getContext(), SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the current task's activities, so Back
                // cannot return to this signed-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            else
                startActivity(new Intent(requireActivity(), LoginActivity.class));

        }
    }

    private void goToLiveChat() {

        kProgressHUD.show();
        Repository.getLiveChat().enqueue(new ServerHandler.MyCallback<ServerResponse<LiveChatModel>>() {
            @Override
            public void success(Response<ServerResponse<LiveChatModel>> response) {

                // Detached before the reply came: there is no activity to run on.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();

                    Intent intent = new Intent(getActivity(), PaymentURLActivity.class);
                    // The chat address from the reply's data goes to PaymentURLActivity under the
                    // key PAYMENT_URL.
                    intent.putExtra("PAYMENT_URL", response.body().getData().getUserChat());
                    startActivity(intent);
                });

            }

            @Override
            public void unauthenticated(Response<?> response) {
                // As in changeNotificationSettings, each failure path closes the dialog and
                // reports the error only while an activity is attached.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Common.unAuthorize(getActivity());
                });
            }

            @Override
            public void clientError(Response<?> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Common.handleServerError(getActivity(),response.errorBody());
                });
            }

            @Override
            public void serverError(Response<?> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(getActivity(), R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void performLogout() {
        // All six callbacks are empty: no dialog is shown, and failures are neither reported nor
        // retried.
        Repository.logOut().enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
            }

            @Override
            public void unauthenticated(Response<?> response) {
            }

            @Override
            public void clientError(Response<?> response) {
            }

            @Override
            public void serverError(Response<?> response) {
            }

            @Override
            public void networkError(IOException e) {
            }

            @Override
            public void unexpectedError(Throwable t) {
            }
        });
    }

    /**
     * One menu entry: tittle is a string resource id and image a drawable resource id, which
     * MoreVh.bind passes to setText and setImageResource.
     */
    class MoreModel{
        private int tittle;
        private int image;

        public MoreModel(int tittle, int image) {
            this.tittle = tittle;
            this.image = image;
        }

        public int getTittle() {
            return tittle;
        }

        public void setTittle(int tittle) {
            this.tittle = tittle;
        }

        public int getImage() {
            return image;
        }

        public void setImage(int image) {
            this.image = image;
        }
    }
}
