// Stand-in for App Inventor's ReplForm, the screen of the companion app that runs blocks live.
package com.google.appinventor.components.runtime;

public class ReplForm extends Form {
}
