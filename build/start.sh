#!/bin/bash
# The start: builds the app, then runs it under Robolectric (App, LaunchActivity) against the backend
# replacement, following commands typed on standard input (see README). Build output goes to stderr.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -o test-compile dependency:build-classpath -pl app -am -Daapt.mode=lenient \
  -Dmdep.outputFile="$PWD/app/target/start.classpath" >&2
exec java -Dstart=1 -Drobolectric.usePreinstrumentedJars=false \
  -cp "$(cat app/target/start.classpath):app/target/classes:app/target/test-classes" \
  org.junit.runner.JUnitCore com.garlero.riseliving.start.StartHost
