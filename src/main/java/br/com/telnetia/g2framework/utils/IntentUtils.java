/*
 * Builds Intents for opening a link and for sharing text or an image with other apps. The filtered
 * variants query the installed activities that accept the send intent, keep only packages listed
 * in a string-array resource, and hand those to a system chooser. The first match becomes the send
 * intent's own package and each later one is added as a labeled initial intent. Image sharing
 * first writes the bitmap to a cache file through FileUtils.salvarEmCache and sends its file URI.
 */
package br.com.telnetia.g2framework.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import br.com.telnetia.g2framework.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntentUtils {

    private static String tag = IntentUtils.class.getSimpleName();

    /**
     * If building the view intent throws, an empty Intent is returned instead.
     */
    public static Intent browser(String url) {

        Intent intent = new Intent();

        try {

            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return intent;
    }

    /**
     * Plain-text send intent without a chooser; title travels as the subject extra.
     */
    public static Intent compartilhar(CharSequence title, String text) {

        Intent intent = new Intent();

        try {

            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return intent;
    }

    /**
     * title labels the chooser, while subject and text travel as extras of the send intent.
     */
    public static Intent compartilharComFiltro(Context ctx, String title, String subject, String text) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        Intent chooserIntent = Intent.createChooser(sendIntent, title);

        try {

            PackageManager pm = ctx.getPackageManager();
            List<ResolveInfo> resolInfo = pm.queryIntentActivities(sendIntent, 0);

            List<LabeledIntent> mapIntent = new ArrayList<>();
            List<String> packageFound = new ArrayList<>();

            // Only packages named in R.array.textShare are offered; an empty array leaves the
            // chooser with no initial intents.
            String[] packages = ctx.getResources().getStringArray(R.array.textShare);
            List<String> packagesList = Arrays.asList(packages);

            // packageFound keeps one entry per package, so a package exposing several matching
            // activities contributes only its first resolved activity.
            for (int i = 0; i < resolInfo.size(); i++) {

                ResolveInfo ri = resolInfo.get(i);
                String packageNamer = ri.activityInfo.packageName;

                if (packagesList.contains(packageNamer) && !packageFound.contains(packageNamer)) {

                    // The first allowed package is pinned on sendIntent itself and later ones are
                    // copied from it, so the copies also carry that package beside their explicit
                    // component. With allowed apps A, B and C installed, A is set on sendIntent
                    // and B and C become labeled entries.
                    if (sendIntent.getPackage() == null) {
                        sendIntent.setPackage(packageNamer);
                    } else {

                        ComponentName comp = new ComponentName(packageNamer, ri.activityInfo.name);
                        Intent intent = new Intent(sendIntent);
                        intent.setComponent(comp);

                        // Label and icon come from the resolved activity, so each extra entry
                        // shows like its app in the chooser.
                        LabeledIntent labeledIntent = new LabeledIntent(intent, packageNamer, ri.loadLabel(pm), ri.icon);
                        mapIntent.add(labeledIntent);
                    }

                    packageFound.add(packageNamer);
                }
            }

            LabeledIntent[] extraIntents = mapIntent.toArray(new LabeledIntent[mapIntent.size()]);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return chooserIntent;
    }

    /**
     * Writes the bitmap as a JPEG to the cache and shares its file URI without a chooser; NEW_TASK
     * lets the intent be started from a context that is not an activity.
     */
    public Intent compartilharBitmap(Context ctx, Bitmap bitmap, int qualidade) {

        Intent intent = new Intent(Intent.ACTION_SEND);

        try {

            File out = FileUtils.salvarEmCache(ctx, bitmap, qualidade);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(out));
            intent.setType("image/*");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return intent;
    }

    /**
     * Same filtering as compartilharComFiltro, using R.array.imageShare as the allowed list.
     */
    public static Intent compartilharBitmapComFiltro(Context ctx, String title, Bitmap bitmap, int qualidade) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent chooserIntent = Intent.createChooser(sendIntent, title);

        try {

            File out = FileUtils.salvarEmCache(ctx, bitmap, qualidade);
            PackageManager pm = ctx.getPackageManager();
            List<ResolveInfo> resolInfo = pm.queryIntentActivities(sendIntent, 0);

            String[] packages = ctx.getResources().getStringArray(R.array.imageShare);
            List<String> packagesList = Arrays.asList(packages);

            // Set before the loop so each intent copied below also carries the image URI.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(out));

            List<LabeledIntent> mapIntent = new ArrayList<>();
            List<String> packageFound = new ArrayList<>();

            for (int i = 0; i < resolInfo.size(); i++) {

                ResolveInfo ri = resolInfo.get(i);
                String packageNamer = ri.activityInfo.packageName;

                if (packagesList.contains(packageNamer) && !packageFound.contains(packageNamer)) {

                    if (sendIntent.getPackage() == null) {
                        sendIntent.setPackage(packageNamer);
                    } else {

                        ComponentName comp = new ComponentName(packageNamer, ri.activityInfo.name);
                        Intent intent = new Intent(sendIntent);
                        intent.setComponent(comp);

                        LabeledIntent labeledIntent = new LabeledIntent(intent, packageNamer, ri.loadLabel(pm), ri.icon);
                        mapIntent.add(labeledIntent);
                    }

                    packageFound.add(packageNamer);
                }
            }

            LabeledIntent[] extraIntents = mapIntent.toArray(new LabeledIntent[mapIntent.size()]);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return chooserIntent;
    }
}
