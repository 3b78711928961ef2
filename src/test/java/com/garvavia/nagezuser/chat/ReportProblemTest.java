/*
 * Robolectric tests of reporting a problem on an order. report() opens the report screen for an
 * order id and waits for the reason list. One test picks a reason, adds words, follows to the
 * confirmation and then home, and reads the filed problem back through Repository. The other
 * checks that missing words block the request and that an unknown order is refused with a toast.
 * setUp resets the fake backend and logs in before each test, so every order and problem starts
 * fresh.
 */
package com.garvavia.nagezuser.chat;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.Ui;
import com.garvavia.nagezuser.core.models.ProblemModel;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.reportProblem.ConfirmReportActivity;
import com.garvavia.nagezuser.features.reportProblem.ReportProblemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 24: reporting a problem on an order. */
@RunWith(RobolectricTestRunner.class)
public class ReportProblemTest {

    @Before
    public void setUp() {
        // The reset comes before the login, so the login runs against the fresh backend.
        TestApp.backend().reset();
        Orders.logIn();
    }

    /** The report screen of an order, its reasons listed. */
    private static Activity report(int orderId) {
        Activity report = Device.start(ReportProblemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportProblemActivity.class).putExtra("id", orderId));
        RecyclerView reasons = report.findViewById(R.id.rvProblems);
        // Waits until the row at position 3 is bound, so at least four reasons are laid out before
        // any tap. With fewer reasons this wait never ends.
        Device.idleUntil(() -> reasons.findViewHolderForAdapterPosition(3) != null);
        return report;
    }

    @Test
    public void reportedProblemReachesTheProblemsLogAndTheRunningOrders() throws IOException {
        int orderId = Orders.newOrder();
        Activity report = report(orderId);
        RecyclerView reasons = report.findViewById(R.id.rvProblems);
        // Position 1 is the reason whose text is asserted below as the stored problem.
        Ui.tap(reasons.findViewHolderForAdapterPosition(1).itemView);
        Ui.type(report, R.id.etReport, "One bottle was broken");
        Ui.tap(report, R.id.btnReport);

        Activity confirm = Device.follow();
        assertTrue(confirm instanceof ConfirmReportActivity);
        Ui.tap(confirm, R.id.btnHome);
        // The home button opens the main screen on tab 1, sub-tab 1. Defaults of 0 make a missing
        // extra fail the asserts.
        Intent main = Device.nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("targetTab", 0));
        assertEquals(1, main.getIntExtra("subTargetTab", 0));

        // Takes the first current problem; after the reset, this test's report is the only one.
        ProblemModel problem = Repository.getProblemsList().execute().body().getData().getCurrent().get(0);
        assertEquals(orderId, problem.getOrderId());
        assertEquals("The order arrived incomplete or damaged", problem.getProblem());
        assertEquals("One bottle was broken", problem.getOtherProblem());
    }

    @Test
    public void reportNeedsTheUsersWordsAndOneOfTheirOrders() {
        Activity report = report(Orders.newOrder());
        Ui.tap(report, R.id.btnReport);
        // An error on the field, and no POST to the problem endpoint within a moment, show that
        // the check runs before any request.
        assertNotNull(Ui.error(report, R.id.etReport));
        assertFalse(Ui.requestsAfterAMoment().contains("POST /api/v1/user-add-proclmation"));

        // 99 is an order id the fresh backend does not hold.
        Activity other = report(99);
        Ui.type(other, R.id.etReport, "Nobody came");
        Ui.tap(other, R.id.btnReport);
        Ui.toast("This order was not found.");
        // The refusal starts no further screen.
        assertEquals(null, Device.nextIntent());
    }
}
