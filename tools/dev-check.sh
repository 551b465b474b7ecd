#!/usr/bin/env bash
# Developer's check, not part of the build: compiles the whole of src/main/java (EXCLUDES=file leaves some out) in its own
# build folder, Kotlin through Maven and then Java with plain javac even when Kotlin failed, and lists every error.
# usage: tools/dev-check.sh NAME [--java]  -> /tmp/dev-NAME/errors.txt (one "file:line: message" a line), summary on
# stdout; --java skips Kotlin (its classes are then missing to javac: ignore those errors).
set -uo pipefail
cd "$(dirname "$0")/.."
name=${1:?name}; d=/tmp/dev-$name
mkdir -p "$d"
export MAVEN_OPTS="-Xmx2g"
if [ "${2:-}" = --java ]; then
  mvn -o -B -q -DbuildDir="$d/target" -Dbuild.excludes="${EXCLUDES:-/dev/null}" generate-sources > "$d/kotlin.log" 2>&1; krc=skipped
else
  mvn -o -B -q -DbuildDir="$d/target" -Dbuild.excludes="${EXCLUDES:-/dev/null}" generate-sources kotlin:compile@compile > "$d/kotlin.log" 2>&1; krc=$?
fi
grep -E 'ERROR: |error: ' "$d/kotlin.log" | grep -v 'file://' | head -5
[ -f /tmp/dev-cp.txt ] || mvn -o -B -q dependency:build-classpath -Dmdep.outputFile=/tmp/dev-cp.txt -Dmdep.includeScope=compile >/dev/null 2>&1
( cd "$d/target" && find src-main generated-sources/r -name '*.java'; find "$OLDPWD/stubs" -name '*.java' 2>/dev/null ) > "$d/java-sources.txt"
rm -rf "$d/jout"; mkdir -p "$d/jout"
( cd "$d/target" && javac -J-Xmx2g -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d "$d/jout" \
    -cp "classes:$(cat /tmp/dev-cp.txt)" @"$d/java-sources.txt" ) > "$d/javac.log" 2>&1
jrc=$?
{ grep -E '^\[ERROR\] file://' "$d/kotlin.log" | sed -E 's#^\[ERROR\] file://[^ ]*/src-main/##; s#^\[ERROR\] file://##; s#^([^:]+):([0-9]+):[0-9]+ #\1:\2: #' | sort -u
  grep -E '^\[ERROR\]' "$d/kotlin.log" | grep -v 'file://' | grep -iE 'error|exception' | head -5
  grep -E '^[^ ].*\.java:[0-9]+: error:' "$d/javac.log" | sed -E 's#^src-main/##; s#: error:#:#'; } > "$d/errors.txt"
echo "kotlin rc=$krc javac rc=$jrc; errors: $(wc -l < "$d/errors.txt") (kotlin $(grep -c '\.kt:' "$d/errors.txt"), java $(grep -c '\.java:' "$d/errors.txt")) in $d/errors.txt"
