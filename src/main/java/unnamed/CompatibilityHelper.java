/*
 * Static wrappers around platform APIs. They read the SDK extension version for API 30, build
 * single-column or single-row accessibility collection and item info, set insets on a
 * WindowInsets.Builder, and clear a view's insets-animation callback.
 */
package unnamed;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CompatibilityHelper {

  public static int getSdkExtension30Version() {
    return SdkExtensions.getExtensionVersion(30);
  }

  public static AccessibilityNodeInfo.CollectionInfo createRowCollectionInfo(int rowCount) {
    // rowCount rows in 1 column, not hierarchical.
    return new AccessibilityNodeInfo.CollectionInfo(rowCount, 1, false);
  }

  public static AccessibilityNodeInfo.CollectionItemInfo createRowItemInfo(int row, boolean isSelected) {
    // Cell at the given row, column 0, spanning one row and one column.
    return new AccessibilityNodeInfo.CollectionItemInfo(row, 1, 0, 1, isSelected);
  }

  public static AccessibilityNodeInfo.CollectionInfo createColumnCollectionInfo(int columnCount) {
    return new AccessibilityNodeInfo.CollectionInfo(1, columnCount, false);
  }

  public static AccessibilityNodeInfo.CollectionItemInfo createColumnItemInfo(int column, boolean isSelected) {
    // Cell at row 0 and the given column, spanning one row and one column.
    return new AccessibilityNodeInfo.CollectionItemInfo(0, 1, column, 1, isSelected);
  }

  public static void setWindowInsets(WindowInsets.Builder builder, int compatInsetsType, Insets compatInsets) {
    builder.setInsets(compatInsetsType, compatInsets);
  }

  public static void clearWindowInsetsAnimationCallback(View view) {
    // Passing null removes any callback set earlier.
    view.setWindowInsetsAnimationCallback(null);
  }
}
