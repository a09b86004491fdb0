#!/usr/bin/env bash
# The start command: builds, starts the stand-in server on 127.0.0.1:8090, then starts the app under
# Robolectric (StartExample launches the launcher activity and prints what it shows).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" server.StubServer 8090 &
trap 'kill $!' EXIT
sleep 1
mvn -B -q surefire:test -Dtest=StartExample \
  -Dgreat.server=http://127.0.0.1:8090 -Dgreat.location=39.9042,116.4074
