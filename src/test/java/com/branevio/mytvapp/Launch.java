/*
 * Prints one launch. launchApp starts the launcher activity and the screen the splash opens, then
 * await idles the main looper until no visible progress bar remains, and print walks the view tree
 * depth first. Hidden views and their subtrees are skipped, each visible text view prints on its
 * own line, and a RecyclerView prints one line per laid-out row, with that row's texts joined by
 * bars.
 */
package com.branevio.mytvapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (README): launches the app against the backend replacement, follows
 * the splash to the screen it routes to and prints the text that screen shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends AppRun {

    @Test
    public void run() throws Exception {
        Activity screen = launchApp();
        View root = screen.findViewById(android.R.id.content);
        // The screen's data arrives asynchronously, so this waits for it. AppRun's await fails
        // with "timed out" if a bar stays visible.
        await(() -> !loading(root));
        System.out.println("== " + screen.getClass().getSimpleName());
        print(root);
    }

    /**
     * Returns true at the first visible ProgressBar anywhere below the view. Only the bar's own
     * visibility is read, so a bar inside a hidden parent still counts.
     */
    private static boolean loading(View view) {
        if (view instanceof ProgressBar) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loading(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void print(View view) throws InterruptedException {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            // rows lays the list out at 1080 by 4000, so only the rows that fit that height are
            // printed.
            for (ViewGroup row : rows((RecyclerView) view)) {
                StringBuilder line = new StringBuilder("  *");
                collect(row, line);
                System.out.println(line);
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    /**
     * Unlike print, this collects text from every child whatever its visibility.
     */
    private static void collect(View view, StringBuilder line) {
        if (view instanceof TextView) {
            line.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), line);
        }
    }
}
