#!/usr/bin/env bash
# Developer's test run, not part of the build: runs the given test classes in a build folder of one's own.
# usage: tools/dev-test.sh NAME TestClass[,OtherTest]   (needs the tree, less build-excludes.txt, to compile)
set -uo pipefail
cd "$(dirname "$0")/.."
name=${1:?name}; d=/tmp/dev-$name; mkdir -p "$d"
MAVEN_OPTS="-Xmx2g" mvn -o -B -ntp -DbuildDir="$d/target" -Dbuild.excludes="${EXCLUDES:-/dev/null}" test -Dtest="${2:?test}" -Dsurefire.failIfNoSpecifiedTests=false > "$d/test.log" 2>&1
rc=$?
grep -E 'Tests run:|FAIL|ERROR\]' "$d/test.log" | head -40; echo "rc=$rc, full log $d/test.log, reports $d/target/surefire-reports"
