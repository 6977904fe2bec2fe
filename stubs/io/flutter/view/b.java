// Stand-in for the Flutter engine's accessibility handler: a bare type.
package io.flutter.view;

public class b {
}
