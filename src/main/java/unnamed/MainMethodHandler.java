/*
 * Answers method calls for a MainActivity, and the kind fixed at construction picks which set of
 * methods is served. Kind 0 returns device and network details: a map with operator, network type
 * and signal strength, or a one-line device description. Kind 1 drives speech input, either as a
 * one-shot recognition activity or through a SpeechRecognizer kept on the activity. Any other kind
 * lists contacts on a background thread. Every reply goes through the given MethodResult cast to
 * ReplyResult. Most branches answer it at once; prompt instead stores it on the activity as
 * pendingResult, and list hands it to a ContactsLoader thread.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.speech.SpeechRecognizer;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.baxprint.karkik.MainActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MainMethodHandler implements MethodCallHandler {
   public final int kind;
   public final MainActivity activity;

    public MainMethodHandler(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   // kind 0: device and network info, 1: speech recognition, any other: contacts
   @Override
   public final void onMethodCall(MethodCall call, MethodResult result) {
      switch (this.kind) {
         case 0: {
            String method = call.method;
            if (method.equals("info")) {
               // Map keys: operator is always written, even with a null value; radio only when a
               // branch below sets it; dbm only for a usable reading.
               HashMap<String,Object> dic = new HashMap<>();
               Object service = this.activity.getSystemService("phone");
               // A missing service or one of another type becomes a null tm, and every later use
               // of tm checks for null first.
               TelephonyManager tm = service instanceof TelephonyManager ? (TelephonyManager)service : null;
               String operator = tm != null ? tm.getNetworkOperatorName() : null;
               dic.put("operator", operator);
               service = this.activity.getSystemService("connectivity");
               ConnectivityManager cm;
               if (service instanceof ConnectivityManager) {
                  cm = (ConnectivityManager)service;
               } else {
                  cm = null;
               }

               // A null ConnectivityManager gives a null cap, which falls through to the cellular
               // branch.
               NetworkCapabilities cap = cm != null ? cm.getNetworkCapabilities(cm.getActiveNetwork()) : null;
               // Wi-Fi is tested before Ethernet, so a network matching both checks reports Wi-Fi.
               if (cap != null && cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                  dic.put("radio", "Wi-Fi");
               } else if (cap != null && cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                  dic.put("radio", "Ethernet");
               } else {
                  if (tm != null) {
                     // A result of 0 means the permission is granted. Without it no radio key is
                     // written at all, unlike the catch below, which writes a null radio value.
                     if (this.activity.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                        String radioType = null;

                        try {
                           // Network type codes without a named case, whether listed beside
                           // default or not, go to Format.join with the prefix "type ".
                           int networkType = tm.getDataNetworkType();
                           switch (networkType) {
                              case 0:
                                 radioType = "inconnu";
                                 break;
                              case 1:
                                 radioType = "GPRS";
                                 break;
                              case 2:
                                 radioType = "EDGE";
                                 break;
                              case 3:
                                 radioType = "3G UMTS";
                                 break;
                              case 4:
                              case 7:
                                 radioType = "2G CDMA";
                                 break;
                              case 5:
                              case 6:
                              case 11:
                              case 12:
                              case 14:
                              case 18:
                              case 19:
                              default:
                                 radioType = Format.join(networkType, "type ");
                                 break;
                              case 8:
                              case 9:
                              case 10:
                                 radioType = "3G HSPA";
                                 break;
                              case 13:
                                 radioType = "4G";
                                 break;
                              case 15:
                                 radioType = "3G HSPA+";
                                 break;
                              case 16:
                                 radioType = "GSM";
                                 break;
                              case 17:
                                 radioType = "3G TD-SCDMA";
                                 break;
                              case 20:
                                 radioType = "5G";
                           }
                        } catch (SecurityException e) {
                           // If getDataNetworkType throws SecurityException despite the permission
                           // check, radio is still written but with a null value.
                           radioType = null;
                        }

                        dic.put("radio", radioType);
                     }
                  }
               }

                // Signal strength is read only on SDK 29 or newer. Any exception in this block is
                // swallowed, so info still succeeds, just without dbm.
                if (tm != null && Build.VERSION.SDK_INT >= 29) {
                  Integer rssi = null;
                  try {
                     SignalStrength signalStrength = tm.getSignalStrength();
                     if (signalStrength != null) {

                         List<CellSignalStrength> cellStrengths = signalStrength.getCellSignalStrengths();
                        if (cellStrengths != null) {
                           // Only the entry CollectionsKt.firstOrNull returns is used; if that is null,
                           // rssi stays null and no dbm is written.
                           CellSignalStrength cellStrength = (CellSignalStrength)CollectionsKt.firstOrNull(cellStrengths);
                           if (cellStrength != null) {
                              rssi = cellStrength.getDbm();
                           }
                        }
                     }

                     // Integer.MAX_VALUE is treated as no reading and left out of the map.
                     if (rssi != null && rssi != Integer.MAX_VALUE) {
                        dic.put("dbm", rssi);
                     }
                  } catch (Exception e) {
                     // Ignorer
                  }
               }

               ((ReplyResult)result).success(dic);
            } else if (method.equals("device")) {
               // For example, manufacturer M, model P and release 14 give "M P (Android 14)".
               String device = Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
               ((ReplyResult)result).success(device);
            } else {
               ((ReplyResult)result).notImplemented();
            }
            break;
         }
         case 1: {
            // Stays true unless start's availability or permission check fails; only start sends
            // it back.
            boolean started = true;
            String method = call.method;
            // Dispatches on hashCode first, then confirms with equals. A different name with a
            // matching hash breaks out of the switch and gets notImplemented below.
            switch (method.hashCode()) {
                case -979805852:
                    if (method.equals("prompt")) {
                        String localeArg = (String) call.argument("locale");
                        // Defaults to fr-FR when the call has no locale argument; start does the
                        // same.
                        String locale = localeArg != null ? localeArg : "fr-FR";
                        ReplyResult pending = this.activity.pendingResult;
                        // A reply still waiting from an earlier prompt is answered with null
                        // before the new one replaces it, so that earlier caller gets an answer.
                        if (pending != null) {
                            pending.success(null);
                        }

                        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                        intent.putExtra("android.speech.extra.LANGUAGE", locale);
                        // Asks the recognition activity for a single result.
                        intent.putExtra("android.speech.extra.MAX_RESULTS", 1);

                        // pendingResult is stored before the activity is launched. If no activity
                        // handles the intent, it is cleared and the caller gets null at once.
                        try {
                            this.activity.pendingResult = (ReplyResult) result;
                            this.activity.startActivityForResult(intent, this.activity.speechRequestCode);
                        } catch (ActivityNotFoundException e) {
                            this.activity.pendingResult = null;
                            ((ReplyResult) result).success(null);
                        }

                        // Returns so the shared notImplemented after the switch is not reached;
                        // stop and start do the same.
                        return;
                    }

                    break;
                case 3540994:
                    if (method.equals("stop")) {
                        this.activity.stopListening();
                        ((ReplyResult) result).success(null);
                        return;
                    }

                    break;
                case 109757538:
                    if (method.equals("start")) {
                        String localeArg = (String) call.argument("locale");
                        String locale = localeArg != null ? localeArg : "fr-FR";
                        // Needs both an available recognizer and RECORD_AUDIO. Otherwise no
                        // activity state changes and the caller gets false.
                        if (SpeechRecognizer.isRecognitionAvailable(this.activity) && this.activity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                            this.activity.speechLocale = locale;
                            this.activity.listening = true;
                            this.activity.restartCount = 0;
                            // The recognizer is created on the first successful start and reused
                            // after that. Its listener and the session state set just above are
                            // already in place before startListening runs.
                            if (this.activity.speechRecognizer == null) {
                                SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(this.activity);
                                recognizer.setRecognitionListener(this.activity.recognitionListener);
                                this.activity.speechRecognizer = recognizer;
                            }

                            this.activity.startListening();
                        } else {
                            started = false;
                        }

                        ((ReplyResult) result).success(started);
                        return;
                    }

                    break;
            }

            ((ReplyResult) result).notImplemented();
            break;
         }
          default: {

              // Only list is served here. The permission check runs on the calling thread, and a
              // missing permission answers with the error code no_permission.
              if (call.method.equals("list")) {
                  if (activity.checkSelfPermission( "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                      ((ReplyResult) result).error("no_permission", "Accès aux contacts non autorisé", null);
                  } else {
                      // Each list call starts a new thread running ContactsLoader with the
                      // activity and the reply object; nothing here limits how many run at once.
                      new Thread(new ContactsLoader(7, activity, ((ReplyResult) result))).start();
                  }
              } else {
                  ((ReplyResult) result).notImplemented();
              }
          }

      }

   }

}
