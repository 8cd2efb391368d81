// Stands in for the Flutter engine (io.flutter): no native engine and no Dart VM; it holds the
// messenger (DartExecutor) whose channels the app registers its handlers on.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
