#!/bin/bash
# Iterate: mvn compile -> collect every source file with an error -> append to compile-excludes.txt -> repeat
# until the build succeeds. Logs: shrink-logs/round-N.log, shrink-logs/round-N.files
set -u
cd "$(dirname "$0")/.."
STAGED="$PWD/target/staged-src/"
mkdir -p shrink-logs
n=${START_ROUND:-1}
while :; do
  log=shrink-logs/round-$n.log
  start=$(date +%s)
  /usr/bin/time -v mvn -o -B compile > "$log" 2> shrink-logs/round-$n.time
  rc=$?
  secs=$(( $(date +%s) - start ))
  if grep -q 'BUILD SUCCESS' "$log"; then echo "round $n: BUILD SUCCESS in ${secs}s"; break; fi
  # error lines of kotlinc ("e: file:///...kt:1:2 msg" / "[ERROR] file:///...") and javac ("[ERROR] /...java:[1,2] msg")
  grep -E '^\[ERROR\]|^e: ' "$log" | grep -oE "(file://)?${STAGED}[^ :]+\.(kt|java)" \
     | sed -E "s#^(file://)?${STAGED}##" | sort -u > shrink-logs/round-$n.files
  cnt=$(wc -l < shrink-logs/round-$n.files)
  echo "round $n: ${secs}s, $cnt files with errors (kt: $(grep -c '\.kt$' shrink-logs/round-$n.files))"
  if [ "$cnt" -eq 0 ]; then echo "build failed but no file found: see $log"; exit 1; fi
  cat shrink-logs/round-$n.files >> compile-excludes.txt && sort -u compile-excludes.txt -o compile-excludes.txt
  n=$((n+1))
done
echo "excluded: $(grep -c . compile-excludes.txt) of $(find src/main/java -name '*.java' -o -name '*.kt' | wc -l)"
