#!/bin/bash
# The start: builds the app (unless the last build is newer than every source), then runs it under
# Robolectric (App, LaunchActivity) against the backend replacement, following commands typed on
# standard input (see README). Build output goes to stderr.
set -e
cd "$(dirname "$0")/.."
built=app/target/test-classes/com/garlero/riseliving/start/StartHost.class
[ -f $built ] && [ -f app/target/start.classpath ] && [ -z "$(find src stubs build pom.xml app/pom.xml libs/pom.xml -newer $built -print -quit)" ] ||
  mvn -B -q -o test-compile -pl app -am -Dkotlin.compiler.incremental=true < /dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Dstart=1 -Drobolectric.usePreinstrumentedJars=false \
  -cp "$(cat app/target/start.classpath):app/target/classes:app/target/test-classes" \
  org.junit.runner.JUnitCore com.garlero.riseliving.start.StartHost
