// Stand-in for App Inventor's Component, what every block-programmable part of a screen is
// (the host is not served).
package com.google.appinventor.components.runtime;

public interface Component {
}
